/*
 * Forwards each call to the wrapped tip and returns Unit, discarding tip's own result.
 */
package app.movies;

import kotlin.jvm.functions.Function0;
import kotlin.Unit;

public final class InvokeDelegateAction implements a_2 {
    public final a_2 tip;

    public InvokeDelegateAction(a_2 function0) {
        this.tip = function0;
    }

    @Override
    public final Object invoke() {
        this.tip.invoke();
        return Unit.INSTANCE;
    }
}
