/*
 * Three no-argument actions chosen by kind: kind 0 sends MovieSortMode.NAME to a Function1 target,
 * kind 1 sets a MutableState target to null, and any other kind calls a Function0 target.
 */
package app.movies;

import androidx.compose.runtime.MutableState;
import com.selnetia.core_data.repository.playlist.MovieSortMode;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

public final class MovieSortAction implements Function0 {
    public final int kind;
    public final Object target;

    /**
     * The target's type must match the kind, because invoke casts it without checking and a
     * mismatch throws ClassCastException.
     */
    public MovieSortAction(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final Object invoke() {
        switch (this.kind) {
            case 0:
                ((Function1) this.target).invoke(MovieSortMode.NAME);
                return Unit.INSTANCE;
            case 1:
                ((MutableState) this.target).setValue(null);
                return Unit.INSTANCE;
            default:
                ((Function0) this.target).invoke();
                return Unit.INSTANCE;
        }
    }

}
