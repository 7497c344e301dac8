package app.playlist.ui;

import com.selnetia.core_data.repository.playlist.MovieSortMode;

public final class SortModeAction implements ee.a_2 {
    public final int kind;
    public final Object target;

    public SortModeAction(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final Object invoke() {
        // Kinds 0 and 1 do the same thing. Every other kind picks the rating sort.
        switch (kind) {
            case 0:
                ((d1.e2_2) target).setValue(Boolean.FALSE);
                return rd.s_2.a;
            case 1:
                ((d1.e2_2) target).setValue(Boolean.FALSE);
                return rd.s_2.a;
            default:
                {
                    ((ee.l_2) target).invoke(MovieSortMode.RATING);
                    return rd.s_2.a;
                }
        }
    }
}
