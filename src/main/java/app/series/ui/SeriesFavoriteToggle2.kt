/*
 * Toggles a series item's favorite status in the repository under the "series" type, then flips
 * the shared MutableState flag and calls the onDone callback on the Main dispatcher. The nested
 * SeriesFavoriteDone only wraps that callback.
 */
package app.series.ui

import com.selnetia.core_data.repository.playlist.ChannelItem
import com.selnetia.core_data.repository.playlist.FavoriteRepository
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class SeriesFavoriteToggle2(
    val item: ChannelItem,
    val repository: FavoriteRepository,
    val playlistId: Int,
    val isFavorite: androidx.compose.runtime.MutableState<Boolean>,
    val onDone: () -> Unit
) {
    suspend fun run() {
        // The channel id is the stream id as text when it is positive, otherwise the item name.
        // For example, streamId 0 with name "Show" gives "Show".
        val channelId = if (item.streamId > 0) item.streamId.toString() else item.name
        val wasFavorite = isFavorite.value
        if (wasFavorite) repository.removeFavorite(playlistId, channelId, "series")
        else repository.addFavorite(playlistId, item, "series")
        // The flag flips only after the repository call returns, so if that call throws, the state
        // is left unchanged and onDone is not called.
        isFavorite.value = !isFavorite.value
        withContext(Dispatchers.Main) { SeriesFavoriteDone(onDone).run() }
    }

    class SeriesFavoriteDone(val onDone: () -> Unit) {
        suspend fun run() { onDone() }
    }
}
