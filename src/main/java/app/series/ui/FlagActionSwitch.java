/*
 * The behaviour is fixed by $mode at construction: mode 0 clears a Boolean MutableState, mode 1
 * flips it, and any other mode runs $receiver as a plain action.
 */
package app.series.ui;

public final class FlagActionSwitch implements kotlin.jvm.functions.Function0 {
    public final Object $receiver;
    public final int $mode;
    public FlagActionSwitch(Object receiver, int mode) {
        this.$mode = mode;
        this.$receiver = receiver;
    }
    @Override
    public Object invoke() {
        switch ($mode) {
            case 0:
                ((androidx.compose.runtime.MutableState) $receiver).setValue(false);
                return kotlin.Unit.INSTANCE;
            case 1:
                ((androidx.compose.runtime.MutableState) $receiver).setValue(!((Boolean) ((androidx.compose.runtime.MutableState) $receiver).getValue()).booleanValue());
                return kotlin.Unit.INSTANCE;
            default:
                ((kotlin.jvm.functions.Function0) $receiver).invoke();
                return kotlin.Unit.INSTANCE;
        }
    }
}
