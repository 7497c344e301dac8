/*
 * Mode 0 flips a Boolean MutableState held in $receiver, e.g. false to true; any other mode runs
 * $receiver as a no-argument action. $receiver must match its mode, or the cast fails when invoke
 * runs.
 */
package app.series.ui;

public final class ToggleOrInvokeAction implements kotlin.jvm.functions.Function0 {
    public final Object $receiver;
    public final int $mode;
    public ToggleOrInvokeAction(Object receiver, int mode) {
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
