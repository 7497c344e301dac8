/*
 * Calls one callback with false, then calls a second callback with a long computed as a float
 * state times a stored long.
 */
package app.movies;

import androidx.compose.runtime.MutableFloatState;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

public final class ProgressTickAction implements Function0 {
    public final Function1 $isBuffering;
    public final Function1 $androidPlayer$delegate;
    public final long hasPlayedOnce;
    public final MutableFloatState $shouldRetry;

    public ProgressTickAction(Function1 function1, Function1 function2, long l, MutableFloatState mutableFloatValue) {
        this.$isBuffering = function1;
        this.$androidPlayer$delegate = function2;
        this.hasPlayedOnce = l;
        this.$shouldRetry = mutableFloatValue;
    }

    @Override
    public final Object invoke() {
        this.$isBuffering.invoke(Boolean.FALSE);
        // Example: 0.25f times 200000 gives 50000.0f, which is cast to 50000; the product is a
        // float, so lengths above 16777216 are rounded before truncation.
        this.$androidPlayer$delegate.invoke(Long.valueOf((long) (this.$shouldRetry.getFloatValue() * (float) this.hasPlayedOnce)));
        return Unit.INSTANCE;
    }

}
