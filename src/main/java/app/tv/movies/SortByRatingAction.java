/*
 * Menu callback that closes the sort menu by setting menuState to false and then reports
 * MovieSortMode.RATING through onSortSelected.
 */
package app.tv.movies;

import com.selnetia.core_data.repository.playlist.MovieSortMode;
import androidx.compose.runtime.MutableState;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.Unit;

public final class SortByRatingAction implements Function0 {
    public final Function1 onSortSelected;
    public final androidx.compose.runtime.MutableState menuState;

    public SortByRatingAction(androidx.compose.runtime.MutableState menuState, Function1 onSortSelected) {
        this.onSortSelected = onSortSelected;
        this.menuState = menuState;
    }

    @Override
    public final Object invoke() {
        // The menu is closed before the callback, so onSortSelected runs with menuState already
        // false.
        this.menuState.setValue(Boolean.FALSE);
        this.onSortSelected.invoke(MovieSortMode.RATING);
        return Unit.INSTANCE;
    }
}
