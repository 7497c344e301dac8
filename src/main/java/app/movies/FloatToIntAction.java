/*
 * Forwards a boxed Float to the stored callback as a boxed Integer.
 */
package app.movies;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class FloatToIntAction implements Function1 {
    public final Function1 setReconnectAttempts;

    public FloatToIntAction(Function1 function1) {
        this.setReconnectAttempts = function1;
    }

    @Override
    public final Object invoke(Object object) {
        // The cast truncates toward zero: 2.9f gives 2, -1.5f gives -1, and NaN gives 0.
        Integer n = (int) ((Float) object).floatValue();
        this.setReconnectAttempts.invoke(n);
        return Unit.INSTANCE;
    }

}
