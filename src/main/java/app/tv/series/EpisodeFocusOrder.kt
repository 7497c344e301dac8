/*
 * Focus-properties callback that sends down navigation from the final episode row to a given
 * FocusRequester.
 */
package app.tv.series

import com.selnetia.core_data.xtream.models.Episode

class EpisodeFocusOrder(
    val index: Int,
    val episodes: List<Episode>,
    val focusRequester: androidx.compose.ui.focus.FocusRequester,
) : Function1<androidx.compose.ui.focus.FocusProperties, Unit> {
    override fun invoke(focusProperties: androidx.compose.ui.focus.FocusProperties) {
        // Only the final index qualifies: with 5 episodes only index 4 matches, and an empty list
        // gives -1, which matches no index.
        if (index == episodes.size - 1) {
            focusProperties.down = focusRequester
        }
    }
}
