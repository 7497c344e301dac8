/*
 * Builds the episode rows of a lazy list: as a (LazyListScope) -> Unit it can be passed as list
 * content, and each call emits one EpisodeItemContent per episode, handing every row the same
 * shared state objects.
 */
package app.series.ui

import android.content.Context
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableLongState
import androidx.compose.runtime.MutableState
import com.selnetia.core_data.xtream.models.Episode
import app.livetv2.PlaybackState as PlaybackError

internal class SeriesLazyListContent(
    val episodesState: MutableState<List<Episode>>,
    val context: Context,
    val playerState: MutableIntState,
    val focusState: MutableState<Episode>,
    val scrollState: MutableState<String>,
    val selectionState: MutableState<Boolean>,
    val loadingState: MutableState<PlaybackError>,
    val indexState: MutableLongState,
    val actionState: MutableState<Boolean>
) : (LazyListScope) -> Unit {
    override fun invoke(scope: LazyListScope): Unit {
        // Read once so the count, the mapper and every row work from the same list snapshot.
        val episodes = episodesState.value
        val size = episodes.size
        val mapper = ListItemMapper2(episodes, NullLambda)
        // A null key means rows are keyed by position; mapper fills the content-type slot.
        scope.items(size, null, mapper) { index -> EpisodeItemContent(
            index,
            episodes,
            context,
            playerState,
            focusState,
            scrollState,
            selectionState,
            loadingState,
            indexState,
            actionState
        ) }
    }
}
