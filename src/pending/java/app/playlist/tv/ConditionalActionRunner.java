/*
 * Callback that, depending on two flags fixed at construction, raises a Compose flag through
 * PlaylistManagementTvScreenKt.setFlag, runs a wrapped action, or does nothing.
 */
package app.playlist.tv;

public final class ConditionalActionRunner implements kotlin.jvm.functions.Function0<kotlin.Unit> {
    public final boolean enabled;
    public final boolean needsConfirmation;
    public final kotlin.jvm.functions.Function0 action;
    public final androidx.compose.runtime.MutableState flagState;

    public ConditionalActionRunner(boolean enabled, boolean needsConfirmation, kotlin.jvm.functions.Function0 action, androidx.compose.runtime.MutableState flagState) {
        this.enabled = enabled;
        this.needsConfirmation = needsConfirmation;
        this.action = action;
        this.flagState = flagState;
    }

    @Override
    public final kotlin.Unit invoke() {
        boolean enabled = this.enabled;
        // Cases: enabled with needsConfirmation sets the flag true; not enabled runs the action;
        // enabled without needsConfirmation does neither, so invoking has no effect.
        if (enabled && this.needsConfirmation) {
            PlaylistManagementTvScreenKt.setFlag(this.flagState, true);
        } else if (!enabled) {
            this.action.invoke();
        }
        return kotlin.Unit.INSTANCE;
    }
}
