package app.playlist.ui;

import kotlin.jvm.functions.Function0;
import rd.s_2;

public final class InvokeAction implements a_2 {

    public final a_2 action;

    public InvokeAction(final a_2 function0) {
        this.action = function0;
    }

    @Override
    public final Object invoke() {
        // The action's own result is discarded; s_2.a is always returned.
        action.invoke();
        return s_2.a;
    }
}
