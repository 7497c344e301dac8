/*
 * Stores a swipe state, a float value, a change callback and a style. Each invoke passes them
 * unchanged and in that order to PlayerScreen.SwipeIndicator, followed by the first invoke
 * argument cast to d1.q_2 and the result of h applied to flags.
 */
package app.series.ui;

/**
 * Renders SwipeIndicator with state, value, onChange and style.
 */
public final class FloatParameterBlock implements kotlin.jvm.functions.Function2 {
    public final e2.d_2 $state;
    public final float $value;
    public final kotlin.jvm.functions.Function1 $onChange;
    public final je.a_2 $style;
    public final int $flags;
    public FloatParameterBlock(e2.d_2 state, float value, kotlin.jvm.functions.Function1 onChange, je.a_2 style, int flags) {
        this.$state = state;
        this.$value = value;
        this.$onChange = onChange;
        this.$style = style;
        this.$flags = flags;
    }
    /**
     * The second argument is only cast to Number and then discarded, so a non-Number there throws
     * ClassCastException before SwipeIndicator runs.
     */
    @Override
    public Object invoke(Object obj, Object obj2) {
        ((Number) obj2).intValue();
        // The lowest bit is forced on. For example, flags 0 gives 1.
        int i = d1.l3_2.h($flags | 1);
        app.series.ui.PlayerScreen.SwipeIndicator(
                $state,
                $value,
                $onChange,
                $style,
                (d1.q_2) obj,
                i
        );
        return kotlin.Unit.INSTANCE;
    }
}
