package accounts;

import d1.e2_2;

public final class ErrorDisplayAction implements ee.a_2 {
    public final ee.l_2 onMessage;
    public final e2_2 messageState;

    public ErrorDisplayAction(e2_2 messageState, ee.l_2 onMessage) {
        this.onMessage = onMessage;
        this.messageState = messageState;
    }

    @Override
    public final Object invoke() {
        // The value is read at invocation time, so the latest state is passed on.
        String message = (String) messageState.getValue();
        onMessage.invoke(message);
        return rd.s_2.a;
    }
}
