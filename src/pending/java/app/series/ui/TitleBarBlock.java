/*
 * Calls SeriesScreenKt.RatingText with the captured title and style, the first invoke argument
 * cast to d1.q_2, and d1.l3_2.h applied to $flags with its lowest bit set, e.g. 4 becomes 5.
 */
package app.series.ui;

public final class TitleBarBlock implements kotlin.jvm.functions.Function2 {
    public final String $title;
    public final r1.j $style;
    public final int $flags;
    public TitleBarBlock(String title, r1.j style, int flags) {
        this.$title = title;
        this.$style = style;
        this.$flags = flags;
    }
    @Override
    public Object invoke(Object obj, Object obj2) {
        ((Number) obj2).intValue();
        int i = d1.l3_2.h($flags | 1);
        app.series.ui.SeriesScreenKt.RatingText(
                $title,
                $style,
                (d1.q_2) obj,
                i
        );
        return kotlin.Unit.INSTANCE;
    }
}
