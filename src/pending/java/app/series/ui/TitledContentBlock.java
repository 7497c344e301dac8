/*
 * Passes the captured text and r1.j style to SeriesScreenKt.RatingText with the first invoke
 * argument as d1.q_2; the last argument is d1.l3_2.h of $flags | 1, so flags 0 and 1 both give
 * h(1).
 */
package app.series.ui;

public final class TitledContentBlock implements kotlin.jvm.functions.Function2 {
    public final String $text;
    public final r1.j $style;
    public final int $flags;
    public TitledContentBlock(String text, r1.j style, int flags) {
        this.$text = text;
        this.$style = style;
        this.$flags = flags;
    }
    @Override
    public Object invoke(Object obj, Object obj2) {
        ((Number) obj2).intValue();
        int i = d1.l3_2.h($flags | 1);
        app.series.ui.SeriesScreenKt.RatingText(
                $text,
                $style,
                (d1.q_2) obj,
                i
        );
        return kotlin.Unit.INSTANCE;
    }
}
