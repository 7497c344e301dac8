/*
 * The sort mode is fixed when the effect is built, so a different mode needs a new instance. The
 * visibility flag is read each time the effect runs.
 */
package app.tv.movies

import androidx.compose.runtime.MutableState
import androidx.compose.ui.focus.FocusRequester
import com.selnetia.core_data.repository.playlist.MovieSortMode
import kotlinx.coroutines.delay

// Moves focus to the option of the current sort mode while the control is visible.
class MovieSortScrollEffect(
    private val sortMode: MovieSortMode,
    private val nameFocusRequester: FocusRequester,
    private val ratingFocusRequester: FocusRequester,
    private val newFocusRequester: FocusRequester,
    private val visibleState: MutableState<Boolean>
) {
    suspend operator fun invoke() {
        // Returns before any delay when the control is hidden.
        if (!visibleState.value) return
        // Cancelling during this delay ends the effect before focus is requested, because the
        // cancellation is thrown outside the try.
        delay(80L)
        // Any exception from requestFocus is caught and ignored, so it never reaches the caller's
        // coroutine.
        try {
            when (sortMode) {
                MovieSortMode.NAME -> nameFocusRequester.requestFocus()
                MovieSortMode.RATING -> ratingFocusRequester.requestFocus()
                MovieSortMode.NEW_ADDED -> newFocusRequester.requestFocus()
            }
        } catch (e: Exception) {}
    }
}
