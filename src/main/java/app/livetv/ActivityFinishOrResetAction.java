/*
 * Runs one of three no-argument actions, chosen by the kind code given at construction. Kind 0
 * calls a wrapped callback, kind 1 finishes a MoviesActivity, and any other kind clears a Compose
 * state to null.
 */
package app.livetv;

import com.selnetia.smartifyiptvplayer.presentation.movies.MoviesActivity;

public final class ActivityFinishOrResetAction implements kotlin.jvm.functions.Function0<kotlin.Unit> {

    public final int kind;
    /**
     * Its runtime type must match kind: a Function0 for 0, a MoviesActivity for 1, and a
     * MutableState for anything else, or the cast in invoke throws ClassCastException.
     */
    public final Object target;

    public ActivityFinishOrResetAction(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final kotlin.Unit invoke() {
        int kind = this.kind;
        Object target = this.target;
        switch (kind) {
            case 0:
                ((kotlin.jvm.functions.Function0) target).invoke();
                return kotlin.Unit.INSTANCE;
            case 1:
                ((MoviesActivity) target).finish();
                return kotlin.Unit.INSTANCE;
            default:
                ((androidx.compose.runtime.MutableState) target).setValue(null);
                return kotlin.Unit.INSTANCE;
        }
    }
}
