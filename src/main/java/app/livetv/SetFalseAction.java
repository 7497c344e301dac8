/*
 * Sets a boolean Compose state to false on every call, whatever its current value, so repeated
 * calls leave it false.
 */
package app.livetv;

public final class SetFalseAction implements kotlin.jvm.functions.Function0 {

    public final androidx.compose.runtime.MutableState state;

    public SetFalseAction(androidx.compose.runtime.MutableState state) {
        this.state = state;
    }

    @Override
    public final Object invoke() {
        this.state.setValue(Boolean.FALSE);
        return kotlin.Unit.INSTANCE;
    }
}
