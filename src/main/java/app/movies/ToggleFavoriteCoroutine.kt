/*
 * Flips the movie's favorite status in the repository for the playlist id held in playlistHolder,
 * then inverts favoriteState to match.
 */
package app.movies

import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import com.selnetia.core_data.repository.playlist.ChannelItem
import com.selnetia.core_data.repository.playlist.FavoriteRepository

suspend fun toggleFavorite(
    repository: FavoriteRepository,
    favoriteState: MutableState<Boolean>,
    playlistHolder: MutableIntState,
    channelState: MutableState<ChannelItem>,
) {
    try {
        if (favoriteState.value) {
            repository.removeFavorite(playlistHolder.intValue, channelState.value.streamId.toString(), "movie")
        } else {
            repository.addFavorite(playlistHolder.intValue, channelState.value, "movie")
        }
        // Runs only after the repository call returns, so a thrown exception leaves favoriteState
        // as it was.
        favoriteState.value = !favoriteState.value
    } catch (e: Exception) {
        e.printStackTrace()
    }
}
