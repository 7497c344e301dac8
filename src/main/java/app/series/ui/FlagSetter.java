/*
 * Writes the Boolean passed to invoke into the wrapped Compose state. An argument that is not a
 * Boolean fails the cast with ClassCastException.
 */
package app.series.ui;

public final class FlagSetter implements kotlin.jvm.functions.Function1 {
    public final androidx.compose.runtime.MutableState $target;

    public FlagSetter(androidx.compose.runtime.MutableState target) {
        this.$target = target;
    }

    @Override
    public final Object invoke(Object value) {
        Boolean it = (Boolean) value;
        this.$target.setValue(it);
        return kotlin.Unit.INSTANCE;
    }
}
