package news.tv

import androidx.compose.ui.focus.FocusRequester
import g0.e_2
import g0.h1_2
import kotlinx.coroutines.CoroutineScope

// Scrolls to the item at the index, then moves focus to it
internal suspend fun CoroutineScope.newsSliderSecondEffect(resumeState: e_2, index: Int, items: List<FocusRequester>): Unit {

        h1_2.g(resumeState, index)
        // Runs after h1_2.g returns. index must be within items, or the lookup throws
        // IndexOutOfBoundsException.
        items[index].requestFocus()

}
