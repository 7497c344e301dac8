/*
 * Copies the movie selected in MoviesTvUiState into a group of Compose states, then fires two
 * callbacks. A scroll index is computed first, then the stream and db ids are replaced with the
 * new movie's. Next the category id is stored and three flags are raised. onLoad(null) runs before
 * onLoaded(movie). When no movie is selected, invoke changes nothing and calls neither callback.
 */
package app.tv.movies;

import com.selnetia.core_data.repository.playlist.MovieItem;
import androidx.compose.runtime.MutableIntState;
import androidx.compose.runtime.MutableState;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.Unit;

public final class MovieSelectAction implements Function0 {
    public final /* synthetic */ MutableIntState stateA;
    public final /* synthetic */ MutableIntState stateB;
    public final /* synthetic */ MutableIntState stateC;
    public final /* synthetic */ MutableState stateD;
    public final /* synthetic */ MutableState stateE;
    public final /* synthetic */ MutableState stateF;
    public final /* synthetic */ MutableState stateG;

    public MovieSelectAction(MoviesTvUiState moviesTvUiState, Function1 function1, Function1 function12, MutableIntState mutableIntState, MutableIntState mutableIntState2, MutableIntState mutableIntState3, MutableState mutableState, MutableState mutableState2, MutableState mutableState3, MutableState mutableState4) {
        this.selection = moviesTvUiState;
        this.onLoad = function1;
        this.onLoaded = function12;
        this.stateA = mutableIntState;
        this.stateB = mutableIntState2;
        this.stateC = mutableIntState3;
        this.stateD = mutableState;
        this.stateE = mutableState2;
        this.stateF = mutableState3;
        this.stateG = mutableState4;
    }

    @Override // functions.Function0
    public final Unit invoke() {
        MovieItem movieItem = this.selection.getSelectedMovie();
        // A null selection skips every write below, so the states keep their earlier values.
        if (movieItem != null) {
            // Runs before stateA and stateB are overwritten below, so findScrollIndex receives
            // them still holding the previous movie's ids.
            this.stateC.setIntValue(MoviesTvScreenKt.findScrollIndex(this.stateA, this.stateB, this.stateC, this.selection));
            this.stateA.setIntValue(movieItem.getStreamId());
            this.stateB.setIntValue(movieItem.getDbId());
            app.livetv2.MenuCategory movieCategoryTvItem = this.selection.getSelectedCategory();
            // stateD holds null when no category is selected.
            this.stateD.setValue(movieCategoryTvItem == null ? null : movieCategoryTvItem.getCategoryId());
            this.stateE.setValue(Boolean.TRUE);
            this.stateF.setValue(Boolean.TRUE);
            MoviesTvScreenKt.setFlagValue(this.stateG, true);
            // onLoad gets null and always runs before onLoaded, which gets the selected movie.
            this.onLoad.invoke(null);
            this.onLoaded.invoke(movieItem);
        }
        return Unit.INSTANCE;
    }

    public final /* synthetic */ MoviesTvUiState selection;
    public final /* synthetic */ Function1 onLoad;
    public final /* synthetic */ Function1 onLoaded;
}
