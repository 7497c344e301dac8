/*
 * Runs as a no-argument callback that picks one of three outcomes from shared Compose state. If
 * openState holds true, it sets it to false and clears firstState and secondState. Otherwise, if
 * the ui state has a selected movie, it passes flagState and true to
 * MoviesTvScreenKt.setFlagValue, sets shownState to true and calls onMovieSelected with null. With
 * no open state and no selection it calls onEmpty, so each call takes exactly one of the three
 * branches.
 */
package app.tv.movies;

import androidx.compose.runtime.MutableState;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.Unit;

public final class PlayPauseAction implements Function0 {
    public final MoviesTvUiState uiState;
    public final Function0 onEmpty;
    public final androidx.compose.runtime.MutableState openState;
    public final androidx.compose.runtime.MutableState firstState;
    public final androidx.compose.runtime.MutableState secondState;
    public final Function1 onMovieSelected;
    public final androidx.compose.runtime.MutableState flagState;
    public final androidx.compose.runtime.MutableState shownState;

    public PlayPauseAction(MoviesTvUiState uiState, Function0 onEmpty, androidx.compose.runtime.MutableState openState, androidx.compose.runtime.MutableState firstState, androidx.compose.runtime.MutableState secondState, Function1 onMovieSelected, androidx.compose.runtime.MutableState flagState, androidx.compose.runtime.MutableState shownState) {
        this.uiState = uiState;
        this.onEmpty = onEmpty;
        this.openState = openState;
        this.firstState = firstState;
        this.secondState = secondState;
        this.onMovieSelected = onMovieSelected;
        this.flagState = flagState;
        this.shownState = shownState;
    }

    @Override
    public final Object invoke() {
        // openState must hold a non-null Boolean, because the cast and unboxing throw on null. The
        // open check comes first, so a selected movie is ignored while openState is true.
        if (((Boolean) this.openState.getValue()).booleanValue()) {
            this.openState.setValue(Boolean.FALSE);
            this.firstState.setValue(null);
            this.secondState.setValue(null);
        } else if (this.uiState.getSelectedMovie() != null) {
            MoviesTvScreenKt.setFlagValue(this.flagState, true);
            this.shownState.setValue(Boolean.TRUE);
            // Called after both flag writes, so by the time onMovieSelected runs, shownState
            // already reads true.
            this.onMovieSelected.invoke(null);
        } else {
            this.onEmpty.invoke();
        }
        return Unit.INSTANCE;
    }
}
