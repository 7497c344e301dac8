/*
 * Sets the wrapped Compose state to false on each call and returns Unit, so it can serve as a
 * no-argument callback.
 */
package app.series.ui;

public final class ClearFlagAction implements kotlin.jvm.functions.Function0 {
    public final androidx.compose.runtime.MutableState $target;

    public ClearFlagAction(androidx.compose.runtime.MutableState target) {
        this.$target = target;
    }

    @Override
    public final Object invoke() {
        this.$target.setValue(Boolean.FALSE);
        return kotlin.Unit.INSTANCE;
    }
}
