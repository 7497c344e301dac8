package app.playlist.ui;

import kotlin.jvm.functions.Function0;
import kotlin.Unit;

public final class InvokeAction implements a_2 {

    public final a_2 action;

    public InvokeAction(final a_2 function0) {
        this.action = function0;
    }

    @Override
    public final Object invoke() {
        // The action's own result is discarded; Unit.INSTANCE is always returned.
        action.invoke();
        return Unit.INSTANCE;
    }
}
