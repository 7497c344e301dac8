/*
 * Mode 0 reports SeriesSortMode.RATING to a one-argument handler held in $receiver; any other mode
 * treats $receiver as a Boolean MutableState and flips it.
 */
package app.series.ui;

import com.selnetia.core_data.repository.playlist.SeriesSortMode;

public final class SortModeRatingSelectAction implements kotlin.jvm.functions.Function0 {
    public final Object $receiver;
    public final int $mode;
    public SortModeRatingSelectAction(Object receiver, int mode) {
        this.$mode = mode;
        this.$receiver = receiver;
    }
    @Override
    public Object invoke() {
        switch ($mode) {
            case 0:
                ((kotlin.jvm.functions.Function1) $receiver).invoke(SeriesSortMode.RATING);
                return kotlin.Unit.INSTANCE;
            default:
                ((androidx.compose.runtime.MutableState) $receiver).setValue(!((Boolean) ((androidx.compose.runtime.MutableState) $receiver).getValue()).booleanValue());
                return kotlin.Unit.INSTANCE;
        }
    }
}
