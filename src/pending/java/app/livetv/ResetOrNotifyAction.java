package app.livetv;

import com.selnetia.core_data.repository.playlist.MovieItem;

import app.tv.movies.MoviesTvUiState;

/**
 * With kind 0, resets a flag and a value; any other kind passes the selected movie to a callback.
 */
public final class ResetOrNotifyAction implements ee.a_2 {

    public final int kind;
    public final Object first;
    public final Object second;

    public ResetOrNotifyAction(int kind, Object first, Object second) {
        this.kind = kind;
        this.first = first;
        this.second = second;
    }

    @Override
    public final Object invoke() {
        int kind = this.kind;
        Object second = this.second;
        Object first = this.first;
        switch (kind) {
            case 0:
                ((d1.e2_2) first).setValue(Boolean.FALSE);
                ((d1.e2_2) second).setValue(null);
                return rd.s_2.a;
            default:
                MoviesTvUiState moviesTvUiState = (MoviesTvUiState) first;
                ee.l_2 onMovie = (ee.l_2) second;
                MovieItem movieItem = moviesTvUiState.selectedMovie;
                // If no movie is selected, the callback is not called.
                if (movieItem != null) {
                    onMovie.invoke(movieItem);
                }
                return rd.s_2.a;
        }
    }
}
