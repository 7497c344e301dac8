/*
 * Channel-selection callback that runs the adult-content check for the movie currently selected in
 * the UI state. It launches checkAdultContent in the given scope, passing along the play callback,
 * the playlist and the shared dialog flags.
 */
package app.movies

import android.content.Context
import androidx.compose.runtime.MutableState
import com.selnetia.core_data.repository.playlist.ChannelItem
import com.selnetia.core_data.database.models.PlaylistEntity
import com.selnetia.core_data.repository.playlist.MovieItem
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

class ChannelSelectHandler(
    val viewModel: MoviesUiState,
    val scope: CoroutineScope,
    val context: Context,
    val onPlay: (MovieItem) -> Unit,
    val playlist: MutableState<PlaylistEntity?>,
    val pendingMovie: MutableState<MovieItem?>,
    val showParentalLock: MutableState<Boolean>,
    val showNoInternet: MutableState<Boolean>,
) : (ChannelItem) -> Unit {
    override fun invoke(channel: ChannelItem) {
        // With no selected movie the call returns at once and nothing is launched. Otherwise the
        // check runs in a coroutine, so invoke returns before the check finishes.
        val movie = viewModel.selectedMovie ?: return
        scope.launch { checkAdultContent(context, movie, onPlay, playlist, pendingMovie, showParentalLock, showNoInternet) }
    }
}
