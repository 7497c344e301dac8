/*
 * Reads a series item's favorite flag for a playlist synchronously and stores it in the given
 * state.
 */
package app.series.ui

import com.selnetia.core_data.repository.playlist.ChannelItem
import com.selnetia.core_data.repository.playlist.FavoriteRepository
import androidx.compose.runtime.MutableState

fun FavoriteStateLoader(
    id: Int,
    item: ChannelItem,
    repository: FavoriteRepository,
    state: MutableState<Boolean>
) {
    // A stream id of 42 gives the key "42"; an id of 0 falls back to the item's name.
    val external = if (item.streamId > 0) item.streamId.toString() else item.name
    state.value = repository.isFavorite(id, external, "series")
}
