/*
 * Wraps a one-argument function as a DoubleUnaryOperator and boxes each input to Double. A null
 * result throws NullPointerException, and a non-Number result throws ClassCastException.
 */
package graphics.effects;

import java.util.function.DoubleUnaryOperator;

import kotlin.jvm.functions.Function1;

public final class DoubleOperatorAdapter implements DoubleUnaryOperator {
    public final l_2 function;

    public DoubleOperatorAdapter(l_2 function) {
        this.function = function;
    }

    @Override
    public final double applyAsDouble(double value) {
        return ((Number) this.function.invoke(Double.valueOf(value))).doubleValue();
    }
}
