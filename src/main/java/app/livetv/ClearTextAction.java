/*
 * Each call resets a text state to the empty string and then sets a second state to Boolean true.
 */
package app.livetv;

public final class ClearTextAction implements kotlin.jvm.functions.Function0 {

    public final androidx.compose.runtime.MutableState textState;
    public final androidx.compose.runtime.MutableState activeState;

    public ClearTextAction(androidx.compose.runtime.MutableState textState, androidx.compose.runtime.MutableState activeState) {
        this.textState = textState;
        this.activeState = activeState;
    }

    @Override
    public final Object invoke() {
        // This stores an empty string, not null, so readers that cast the value to String keep
        // working.
        this.textState.setValue("");
        this.activeState.setValue(Boolean.TRUE);
        return kotlin.Unit.INSTANCE;
    }
}
