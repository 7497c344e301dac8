/*
 * Callback whose behaviour depends on an integer mode: mode 0 sets the state to null, and any
 * other mode flips a Boolean held in the state.
 */
package app.playlist.tv;

public final class ToggleOrClearAction implements kotlin.jvm.functions.Function0 {
    public final int mode;
    public final androidx.compose.runtime.MutableState state;

    public ToggleOrClearAction(androidx.compose.runtime.MutableState state, int mode) {
        this.mode = mode;
        this.state = state;
    }

    @Override
    public final Object invoke() {
        switch (this.mode) {
            case 0: {
                this.state.setValue(null);
                break;
            }
            default: {
                // This branch requires a non-null Boolean in the state; a null value, such as one
                // left by mode 0, makes the unboxing throw NullPointerException.
                androidx.compose.runtime.MutableState state = this.state;
                state.setValue(!(Boolean) state.getValue());
                break;
            }
        }
        return kotlin.Unit.INSTANCE;
    }
}
