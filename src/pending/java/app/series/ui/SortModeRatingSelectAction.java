package app.series.ui;

import com.selnetia.core_data.repository.playlist.SeriesSortMode;

/**
 * Mode 0 passes RATING to the receiver as a callback. Other modes flip the receiver's Boolean
 * state.
 */
public final class SortModeRatingSelectAction implements ee.a_2 {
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
                ((ee.l_2) $receiver).invoke(SeriesSortMode.RATING);
                return rd.s_2.a;
            default:
                ((d1.e2_2) $receiver).setValue(!((Boolean) ((d1.e2_2) $receiver).getValue()).booleanValue());
                return rd.s_2.a;
        }
    }
}
