/*
 * Builds a 350 dp wide, full-height side panel showing one movie's details inside an animated
 * visibility scope. The movie selected in the UI state is copied into a ChannelItem and handed to
 * VodDetails, together with its loaded info, the loading flag, the favorite flag and two
 * remembered action objects. Both actions receive the same MutableState holders the caller passed
 * in (playlist, favorite, selection, controls, subtitles), so they hold references to the caller's
 * state rather than values read once.
 */
package app.movies

import android.content.Context
import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.foundation.gestures.Orientation
import androidx.compose.foundation.gestures.draggable
import androidx.compose.foundation.gestures.rememberDraggableState
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.selnetia.core_data.database.models.PlaylistEntity
import com.selnetia.core_data.repository.playlist.ChannelItem
import com.selnetia.core_data.repository.playlist.MovieItem
import kotlinx.coroutines.CoroutineScope

class MovieDetailsOverlay(
    val onMovieClick: (MovieItem) -> Unit,
    val playerState: MoviesUiState,
    val scope: CoroutineScope,
    val context: Context,
    val onClose: () -> Unit,
    val onPlayNext: (MovieItem) -> Unit,
    val isFavorite: MutableState<Boolean>,
    val playlist: MutableState<PlaylistEntity?>,
    val selectedMovie: MutableState<MovieItem?>,
    val showControls: MutableState<Boolean>,
    val showSubtitles: MutableState<Boolean>
) {
    @Composable
    operator fun AnimatedVisibilityScope.invoke() {
        // Vertical drags on the panel go to a SliderChangeHandler built with onMovieClick and 0.
        // Keying remember on onMovieClick keeps one handler across recompositions and builds a new
        // one only when that callback changes.
        val dragState = rememberDraggableState(remember(onMovieClick) { SliderChangeHandler(onMovieClick, 0) }::invoke)

        Column(
            modifier = Modifier
                .width(350.dp)
                .fillMaxHeight()
                .padding(top = 16.dp, end = 16.dp, bottom = 16.dp)
                .draggable(dragState, Orientation.Vertical)
        ) {
            // Null when no movie is selected. Otherwise the movie's id, stream id, name, icon,
            // URL, category and adult flag are copied by position, so their order must match
            // ChannelItem's constructor.
            val channelItem =
                playerState.selectedMovie?.let {
                    ChannelItem(
                        it.dbId,
                        it.streamId,
                        it.name,
                        it.iconUrl,
                        it.streamUrl,
                        it.categoryId,
                        it.isAdult
                    )
                }
            val movieInfo = playerState.selectedMovieInfo
            val isLoading = playerState.isLoadingInfo
            // Reading isFavorite.value here subscribes the panel to that state, so a favorite
            // toggle recomposes it with the new flag.
            val isFav = isFavorite.value
            // Rebuilt only when scope, context, playerState or onClose change. The playlist and
            // isFavorite holders are passed as objects, so later writes to them stay visible
            // through the references the action keeps.
            val onSavePlaylist = remember(scope, context, playerState, onClose) {
                SavePlaylistAction(playlist, scope, context, playerState, isFavorite, onClose)
            }
            // Keyed like the save action, with onPlayNext in place of onClose. The playlist,
            // selection, controls and subtitle holders are passed through as objects.
            val onPlayNextMovie = remember(playerState, scope, context, onPlayNext) {
                ChannelSelectHandler(playerState, scope, context, onPlayNext, playlist, selectedMovie, showControls, showSubtitles)
            }

            VodDetails(
                channelItem,
                movieInfo,
                isLoading,
                isFav,
                onSavePlaylist,
                onPlayNextMovie
            )
        }
    }
}
