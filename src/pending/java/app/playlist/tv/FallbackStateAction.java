/*
 * Callback that reads one Compose flag and, when it is set, sets a second flag true through
 * PlaylistImportScreen helpers; otherwise it runs a fallback action.
 */
package app.playlist.tv;

public final class FallbackStateAction implements kotlin.jvm.functions.Function0<kotlin.Unit> {
    public final kotlin.jvm.functions.Function0 fallback;
    public final androidx.compose.runtime.MutableState checkState;
    public final androidx.compose.runtime.MutableState targetState;

    public FallbackStateAction(androidx.compose.runtime.MutableState checkState, androidx.compose.runtime.MutableState targetState, kotlin.jvm.functions.Function0 fallback) {
        this.fallback = fallback;
        this.checkState = checkState;
        this.targetState = targetState;
    }

    @Override
    public final kotlin.Unit invoke() {
        // checkState is only read here, and the fallback never runs while it reads true.
        if (PlaylistImportScreen.getFlag(this.checkState)) {
            PlaylistImportScreen.setFlag(this.targetState, true);
        } else {
            this.fallback.invoke();
        }
        return kotlin.Unit.INSTANCE;
    }
}
