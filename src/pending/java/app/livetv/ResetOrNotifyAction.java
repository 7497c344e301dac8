/*
 * Two actions sit behind one Function0, chosen by kind. Kind 0 sets one state to false and another
 * to null. Any other kind passes the selected movie from a MoviesTvUiState to a callback. The
 * types expected in first and second change with kind.
 */
package app.livetv;

import com.selnetia.core_data.repository.playlist.MovieItem;

import app.tv.movies.MoviesTvUiState;

public final class ResetOrNotifyAction implements kotlin.jvm.functions.Function0<kotlin.Unit> {

    public final int kind;
    /**
     * For kind 0, both first and second must be MutableState. Otherwise first is a MoviesTvUiState
     * and second a Function1, or the casts in invoke fail.
     */
    public final Object first;
    public final Object second;

    public ResetOrNotifyAction(int kind, Object first, Object second) {
        this.kind = kind;
        this.first = first;
        this.second = second;
    }

    @Override
    public final kotlin.Unit invoke() {
        int kind = this.kind;
        Object second = this.second;
        Object first = this.first;
        switch (kind) {
            case 0:
                ((androidx.compose.runtime.MutableState) first).setValue(Boolean.FALSE);
                ((androidx.compose.runtime.MutableState) second).setValue(null);
                return kotlin.Unit.INSTANCE;
            default:
                MoviesTvUiState moviesTvUiState = (MoviesTvUiState) first;
                kotlin.jvm.functions.Function1 onMovie = (kotlin.jvm.functions.Function1) second;
                MovieItem movieItem = moviesTvUiState.selectedMovie;
                // With no selected movie, nothing is called, so invoking this with an empty
                // selection has no effect.
                if (movieItem != null) {
                    onMovie.invoke(movieItem);
                }
                return kotlin.Unit.INSTANCE;
        }
    }
}
