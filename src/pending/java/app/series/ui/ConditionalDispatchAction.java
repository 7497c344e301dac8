/*
 * Picks its composable from the selector given last to the constructor and stored in $switching.
 * The changed argument before it is not kept, and both branches pass the same fixed value in its
 * place.
 */
package app.series.ui;

import app.livetv2.LiveTvPlayerTvScreenKt;

/**
 * Renders one of two composables with the same text, visibility and click callback.
 */
public final class ConditionalDispatchAction implements kotlin.jvm.functions.Function2 {
    public final int $switching;
    public final String $text;
    public final boolean $visible;
    public final kotlin.jvm.functions.Function0 $onClick;

    public ConditionalDispatchAction(String text, boolean visible, kotlin.jvm.functions.Function0 onClick, int changed, int switching) {
        this.$switching = switching;
        this.$text = text;
        this.$visible = visible;
        this.$onClick = onClick;
    }

    @Override
    public final Object invoke(Object value, Object value2) {
        // The second argument is ignored, and a first argument that is not a d1.q_2 fails the
        // cast.
        d1.q_2 composer = (d1.q_2) value;
        // Only 0 selects SelectableLabel; every other value, not just 1, selects TvInfoBanner.
        switch (this.$switching) {
            case 0: {
                // Each branch returns Unit right after rendering, so nothing runs after the
                // switch.
                SeriesScreenKt.SelectableLabel(this.$text, this.$visible, this.$onClick, composer, d1.l3_2.h(1));
                return kotlin.Unit.INSTANCE;
            }
            default: {
                LiveTvPlayerTvScreenKt.TvInfoBanner(this.$text, this.$visible, this.$onClick, composer, d1.l3_2.h(1));
                return kotlin.Unit.INSTANCE;
            }
        }
    }
}
