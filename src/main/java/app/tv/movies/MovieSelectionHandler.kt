package app.tv.movies

import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import com.selnetia.core_data.repository.playlist.MovieItem
import androidx.compose.ui.focus.FocusState

private class MovieSelectionHandler(
    private val index: Int,
    private val movie: MovieItem,
    private val uiState: MoviesTvUiState,
    private val selectedIndexState: MutableIntState,
    private val streamIdState: MutableIntState,
    private val dbIdState: MutableIntState,
    private val selectedCategoryIdState: MutableState<String?>
) : (FocusState) -> Unit {
    override fun invoke(event: FocusState) {
        // State changes only when event.isFocused is true. The category id is read at that moment, and
        // is null if no category is selected.
        if (event.isFocused) {
            selectedIndexState.intValue = index
            streamIdState.intValue = movie.streamId
            dbIdState.intValue = movie.dbId
            selectedCategoryIdState.value = uiState.selectedCategory?.categoryId
        }
    }
}
