/*
 * Zero-argument callback that sets a shared Compose state to false on every call, whatever the
 * state held before.
 */
package app.playlist.tv;

public final class ResetFlagAction implements kotlin.jvm.functions.Function0 {
    public final androidx.compose.runtime.MutableState state;

    public ResetFlagAction(androidx.compose.runtime.MutableState state) {
        this.state = state;
    }

    @Override
    public final Object invoke() {
        this.state.setValue(Boolean.FALSE);
        return kotlin.Unit.INSTANCE;
    }
}
