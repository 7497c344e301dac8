package app.playlist.tv;

/**
 * Only ever raises the flag. When disabled it leaves the state untouched and never writes false.
 */
public final class SetStateIfFlag implements ee.a_2 {
    public final boolean enabled;
    public final d1.e2_2 flagState;

    public SetStateIfFlag(d1.e2_2 flagState, boolean enabled) {
        this.enabled = enabled;
        this.flagState = flagState;
    }

    @Override
    public final Object invoke() {
        if (this.enabled) {
            PlaylistManagementTvScreenKt.setFlag(this.flagState, true);
        }
        return rd.s_2.a;
    }
}
