/*
 * Callback that sets a Compose flag true through PlaylistManagementTvScreenKt.setFlag only when
 * built with enabled true; otherwise invoking it does nothing.
 */
package app.playlist.tv;

public final class SetStateIfFlag implements kotlin.jvm.functions.Function0<kotlin.Unit> {
    public final boolean enabled;
    public final androidx.compose.runtime.MutableState flagState;

    /**
     * The constructor takes the state before the boolean, unlike the field order.
     */
    public SetStateIfFlag(androidx.compose.runtime.MutableState flagState, boolean enabled) {
        this.enabled = enabled;
        this.flagState = flagState;
    }

    @Override
    public final kotlin.Unit invoke() {
        if (this.enabled) {
            PlaylistManagementTvScreenKt.setFlag(this.flagState, true);
        }
        return kotlin.Unit.INSTANCE;
    }
}
