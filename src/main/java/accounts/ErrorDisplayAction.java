/*
 * Reads messageState at the moment of invocation and hands that String to onMessage, so the
 * callback sees the latest value rather than one captured at construction.
 */
package accounts;

import androidx.compose.runtime.MutableState;

public final class ErrorDisplayAction implements kotlin.jvm.functions.Function0<kotlin.Unit> {
    public final kotlin.jvm.functions.Function1 onMessage;
    public final androidx.compose.runtime.MutableState messageState;

    public ErrorDisplayAction(androidx.compose.runtime.MutableState messageState, kotlin.jvm.functions.Function1 onMessage) {
        this.onMessage = onMessage;
        this.messageState = messageState;
    }

    @Override
    public final kotlin.Unit invoke() {
        // A value that is not a String fails here with a ClassCastException.
        String message = (String) messageState.getValue();
        onMessage.invoke(message);
        return kotlin.Unit.INSTANCE;
    }
}
