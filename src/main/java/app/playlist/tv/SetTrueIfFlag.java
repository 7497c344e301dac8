/*
 * Callback that sets a Compose boolean state to true only when it was built with enabled true;
 * otherwise invoking it does nothing.
 */
package app.playlist.tv;

public final class SetTrueIfFlag implements kotlin.jvm.functions.Function0 {
    public final boolean enabled;
    public final androidx.compose.runtime.MutableState state;

    /**
     * The constructor takes the state before the flag, which is the reverse of the field order.
     */
    public SetTrueIfFlag(androidx.compose.runtime.MutableState state, boolean enabled) {
        this.enabled = enabled;
        this.state = state;
    }

    @Override
    public final Object invoke() {
        if (this.enabled) {
            Boolean flag = Boolean.TRUE;
            this.state.setValue(flag);
        }
        return kotlin.Unit.INSTANCE;
    }
}
