/*
 * Scrolls the episode list so the selected episode sits at the top, only while the player is
 * visible.
 */
package app.series.ui

import androidx.compose.runtime.MutableState
import com.selnetia.core_data.xtream.models.Episode

internal suspend fun scrollToSelectedEpisodeCoroutine(
    listState: androidx.compose.foundation.lazy.LazyListState,
    playerVisible: MutableState<Boolean>,
    episodes: MutableState<List<Episode>>,
    selectedEpisode: MutableState<Episode>
) {
    if (playerVisible.value) {
        val index = episodes.value.indexOfFirst { it.id == selectedEpisode.value.id }
        // No scroll when the selected id is absent from the list.
        if (index != -1) {
            listState.scrollToItem(index, 0)
        }
    }
}
