package app.playlist.tv;

/**
 * Reads one state but writes a different one.
 */
public final class FallbackStateAction implements ee.a_2 {
    public final ee.a_2 fallback;
    public final d1.e2_2 checkState;
    public final d1.e2_2 targetState;

    public FallbackStateAction(d1.e2_2 checkState, d1.e2_2 targetState, ee.a_2 fallback) {
        this.fallback = fallback;
        this.checkState = checkState;
        this.targetState = targetState;
    }

    @Override
    public final Object invoke() {
        // The fallback runs only when checkState reads false. targetState is raised here but never
        // cleared.
        if (PlaylistImportScreen.getFlag(this.checkState)) {
            PlaylistImportScreen.setFlag(this.targetState, true);
        } else {
            this.fallback.invoke();
        }
        return rd.s_2.a;
    }
}
