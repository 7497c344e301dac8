/*
 * Reads the current text from a Compose state when invoked and passes it to a callback.
 */
package app.livetv;

public final class StringValueForwarder implements kotlin.jvm.functions.Function0 {

    public final kotlin.jvm.functions.Function1 onValue;
    public final androidx.compose.runtime.MutableState textState;

    public StringValueForwarder(androidx.compose.runtime.MutableState textState, kotlin.jvm.functions.Function1 onValue) {
        this.onValue = onValue;
        this.textState = textState;
    }

    @Override
    public final Object invoke() {
        // The state must hold a String or null, since any other type fails this cast. The value is
        // read per call, so edits made after construction are seen.
        String str = (String) this.textState.getValue();
        this.onValue.invoke(str);
        return kotlin.Unit.INSTANCE;
    }
}
