/*
 * Fills a lazy list with one row per movie. Every row is drawn by a single ChannelListItem that
 * shares the same action counter and the same playback, selection, stream, favorite, adult,
 * details, playlist, channel and dialog state holders. The movie list is fixed when this object is
 * built, unlike the header list, which reads its state on each invocation. Showing a changed list
 * therefore needs a new instance.
 */
package app.movies

import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableLongState
import androidx.compose.runtime.MutableState
import com.selnetia.core_data.database.models.PlaylistEntity
import com.selnetia.core_data.repository.playlist.ChannelItem
import com.selnetia.core_data.repository.playlist.MovieItem

class MoviesLazyListContent(val movies: List<MovieItem>, val actions: MutableIntState, val playbackState: MutableState<Boolean>, val selectedChannel: MutableState<ChannelItem?>, val streamState: MutableState<String?>, val favoriteState: MutableState<Boolean>, val adultState: MutableState<Boolean>, val detailsState: MutableState<MovieItem?>, val playlistState: MutableState<PlaylistEntity?>, val channelState: MutableLongState, val dialogState: MutableState<Boolean>) : Function1<LazyListScope, Unit> {
    override operator fun invoke(lazyListScope: LazyListScope) {
        this.movies.let {
            // The item count follows the captured list's size. A null key keys rows by position,
            // so inserting or removing a movie shifts the item state held for the rows after it.
            lazyListScope.items(
                count = it.size,
                key = null,
                contentType = ListIndexMapper(
                    it,
                    NullResultLambda2.INSTANCE
                ),
                itemContent = ChannelListItem(
                    movies,
                    actions,
                    playbackState,
                    selectedChannel,
                    streamState,
                    favoriteState,
                    adultState,
                    detailsState,
                    playlistState,
                    channelState,
                    dialogState
                )
            )
        }
    }
}
