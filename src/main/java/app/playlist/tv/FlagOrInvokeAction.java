/*
 * Zero-argument callback that either raises a shared Compose boolean state or runs a wrapped
 * action, chosen by a flag fixed at construction.
 */
package app.playlist.tv;

public final class FlagOrInvokeAction implements kotlin.jvm.functions.Function0 {
    public final boolean enabled;
    public final kotlin.jvm.functions.Function0 action;
    public final androidx.compose.runtime.MutableState state;

    public FlagOrInvokeAction(boolean enabled, kotlin.jvm.functions.Function0 action, androidx.compose.runtime.MutableState state) {
        this.enabled = enabled;
        this.action = action;
        this.state = state;
    }

    @Override
    public final Object invoke() {
        // When enabled, the wrapped action never runs; only the state becomes true, so readers of
        // that state recompose.
        if (this.enabled) {
            Boolean flag = Boolean.TRUE;
            this.state.setValue(flag);
        } else {
            this.action.invoke();
        }
        return kotlin.Unit.INSTANCE;
    }
}
