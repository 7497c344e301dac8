/*
 * Builds the movie detail card shown inside an animated visibility block. It turns the selected
 * movie from the shared UI state into a channel-shaped item and remembers the click and dismiss
 * actions. It wires them into ChannelDetailCard together with the loaded VOD info, loading flag
 * and favorite flag. The mutable int, string and boolean states come from the caller and are
 * handed to the action objects, so the panel and those actions share them.
 */
package app.tv.movies

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.remember
import androidx.compose.ui.focus.FocusRequester
import com.selnetia.core_data.repository.playlist.ChannelItem
import com.selnetia.core_data.repository.playlist.MovieItem
import com.selnetia.core_data.xtream.models.VodInfo

class MovieDetailsPanel(
    private val state: MoviesTvUiState,
    private val focusRequester: FocusRequester,
    private val onMovieClick: (MovieItem) -> Unit,
    private val favoriteState: MutableIntState,
    private val watchedState: MutableIntState,
    private val pinnedState: MutableIntState,
    private val titleState: MutableState<String?>,
    private val showDetailsState: MutableState<Boolean>,
    private val expandedState: MutableState<Boolean>,
    private val onPlayClick: (MovieItem) -> Unit,
    private val onFavoriteClick: (MovieItem) -> Unit,
    private val visibleState: MutableState<Boolean>,
    private val closeRequestState: MutableState<Boolean>
) {
    @Composable
    operator fun AnimatedVisibilityScope.invoke() {
        // Copies seven fields of the selected movie into a ChannelItem. With no movie selected
        // this is null and the card receives a null channel.
        val selectedChannel = state.selectedMovie?.let {
            ChannelItem(it.dbId, it.streamId, it.name, it.iconUrl, it.streamUrl, it.categoryId, it.isAdult)
        }
        // Stays null until detailed info has been loaded.
        val vodInfo: VodInfo? = state.selectedMovieInfo
        // The selected movie is read when the lambda runs, not when it is built, so a click with
        // nothing selected does nothing. Keying remember on state and onMovieClick rebuilds the
        // lambda only when one of them changes.
        val playAction: () -> Unit = remember(state, onMovieClick) { { state.selectedMovie?.let { onMovieClick(it) } } }
        // The action is kept across recompositions and rebuilt only when one of the listed keys
        // changes.
        val selectAction = remember(state, favoriteState, watchedState, pinnedState, titleState, showDetailsState, expandedState, onPlayClick, onFavoriteClick) {
            MovieSelectAction(state, onPlayClick, onFavoriteClick, favoriteState, watchedState, pinnedState, titleState, showDetailsState, expandedState, closeRequestState)
        }
        val resetAction = remember(visibleState, onPlayClick) {
            MovieResetAction(onPlayClick, closeRequestState, visibleState)
        }
        // Dismiss and play are wrapped in fresh lambdas that call the remembered action objects.
        ChannelDetailCard(
            channel = selectedChannel, vod = vodInfo, isLoading = state.isLoadingInfo,
            isFavorite = state.isFavorite, playButtonFocusRequester = focusRequester, onFavoriteToggle = playAction,
            onPlay = { selectAction() }, onDismiss = { resetAction() }
        )
    }
}
