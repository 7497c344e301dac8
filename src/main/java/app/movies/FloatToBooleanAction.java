/*
 * Callback that takes a boxed Float, calls the stored callback with true, and then writes the
 * float into a float state, in that order.
 */
package app.movies;

import androidx.compose.runtime.MutableFloatState;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class FloatToBooleanAction implements Function1 {
    public final Function1 $showControls;
    public final MutableFloatState $overlayTimeoutJob;

    public FloatToBooleanAction(Function1 function1, MutableFloatState mutableFloat) {
        this.$showControls = function1;
        this.$overlayTimeoutJob = mutableFloat;
    }

    @Override
    public final Object invoke(Object object) {
        // A null argument throws on unboxing before either write happens.
        float f = (Float) object;
        this.$showControls.invoke(Boolean.TRUE);
        this.$overlayTimeoutJob.setFloatValue(f);
        return Unit.INSTANCE;
    }

}
