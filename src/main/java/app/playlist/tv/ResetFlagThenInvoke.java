/*
 * Clears a shared boolean Compose state and then runs a wrapped action.
 */
package app.playlist.tv;

public final class ResetFlagThenInvoke implements kotlin.jvm.functions.Function0 {
    public final kotlin.jvm.functions.Function0 action;
    public final androidx.compose.runtime.MutableState flagState;

    public ResetFlagThenInvoke(kotlin.jvm.functions.Function0 action, androidx.compose.runtime.MutableState flagState) {
        this.action = action;
        this.flagState = flagState;
    }

    @Override
    public final Object invoke() {
        // The flag is reset before the action runs, so an action that reads this state already
        // sees false.
        this.flagState.setValue(Boolean.FALSE);
        this.action.invoke();
        return kotlin.Unit.INSTANCE;
    }
}
