package app.livetv;

import com.selnetia.smartifyiptvplayer.presentation.movies.MoviesActivity;

/**
 * kind 0 runs the callback held in target, 1 finishes the MoviesActivity, and any other kind sets
 * the state to null.
 */
public final class ActivityFinishOrResetAction implements ee.a_2 {

    public final int kind;
    public final Object target;

    public ActivityFinishOrResetAction(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final Object invoke() {
        int kind = this.kind;
        Object target = this.target;
        switch (kind) {
            case 0:
                ((ee.a_2) target).invoke();
                return rd.s_2.a;
            case 1:
                ((MoviesActivity) target).finish();
                return rd.s_2.a;
            default:
                ((d1.e2_2) target).setValue(null);
                return rd.s_2.a;
        }
    }
}
