/*
 * Forwards the captured message, error flag and action to PlayerScreen.MessageBanner, adding the
 * first invoke argument cast to d1.q_2 and d1.l3_2.h(1) as the last two arguments; each invoke
 * repeats the same call with the same values.
 */
package app.series.ui;

public final class StringBooleanBlock implements kotlin.jvm.functions.Function2 {
    public final String $message;
    public final boolean $isError;
    public final kotlin.jvm.functions.Function0 $onAction;
    public StringBooleanBlock(String message, boolean isError, kotlin.jvm.functions.Function0 onAction, int flags) {
        this.$message = message;
        this.$isError = isError;
        this.$onAction = onAction;
    }
    @Override
    public Object invoke(Object obj, Object obj2) {
        ((Number) obj2).intValue();
        int i = d1.l3_2.h(1);
        app.series.ui.PlayerScreen.MessageBanner(
                $message,
                $isError,
                $onAction,
                (d1.q_2) obj,
                i
        );
        return kotlin.Unit.INSTANCE;
    }
}
