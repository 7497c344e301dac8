/*
 * Lets a one-argument function serve as a DoubleUnaryOperator. applyAsDouble boxes the input as a
 * Double, calls function, and unboxes the result, which must be a non-null Number.
 */
package graphics.effects;

import java.util.function.DoubleUnaryOperator;

import kotlin.jvm.functions.Function1;

public final class DoubleFunctionAdapter implements DoubleUnaryOperator {
    public final l_2 function;

    public DoubleFunctionAdapter(l_2 function) {
        this.function = function;
    }

    @Override
    public final double applyAsDouble(double value) {
        return ((Number) this.function.invoke(Double.valueOf(value))).doubleValue();
    }
}
