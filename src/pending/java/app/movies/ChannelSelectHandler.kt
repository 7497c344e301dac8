package app.movies

import app.livetv2.PlaybackState as PlaybackError

import android.content.Context
import androidx.compose.runtime.MutableState
import com.selnetia.core_data.repository.playlist.ChannelItem
import com.selnetia.core_data.repository.playlist.MovieItem
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

class ChannelSelectHandler(
    val viewModel: MoviesUiState,
    val scope: CoroutineScope,
    val context: Context,
    val onPlay: (MovieItem) -> Unit,
    val selectedChannel: MutableState<ChannelItem?>,
    val isPlaying: MutableState<Boolean>,
    val isLoading: MutableState<Boolean>,
    val playbackState: MutableState<PlaybackError>,
) : (ChannelItem) -> Unit {
    override fun invoke(channel: ChannelItem) {
        // Nothing launches while no movie is selected.
        val movie = viewModel.selectedMovie ?: return
        // The check runs as a coroutine in scope, so cancelling scope also cancels it.
        scope.launch(
            block = AdultContentCheckCoroutine(context, movie, onPlay, selectedChannel, isPlaying, isLoading, playbackState)
        )
    }
}
