/*
 * Dispatches on $mode: 0 negates the Boolean stored in a MutableState receiver, so true becomes
 * false, while any other value calls the receiver as a Function0 and returns Unit.
 */
package app.series.ui;

public final class ToggleOrRunAction implements kotlin.jvm.functions.Function0 {
    public final Object $receiver;
    public final int $mode;
    public ToggleOrRunAction(Object receiver, int mode) {
        this.$mode = mode;
        this.$receiver = receiver;
    }
    @Override
    public Object invoke() {
        switch ($mode) {
            case 0:
                ((androidx.compose.runtime.MutableState) $receiver).setValue(!((Boolean) ((androidx.compose.runtime.MutableState) $receiver).getValue()).booleanValue());
                return kotlin.Unit.INSTANCE;
            default:
                ((kotlin.jvm.functions.Function0) $receiver).invoke();
                return kotlin.Unit.INSTANCE;
        }
    }
}
