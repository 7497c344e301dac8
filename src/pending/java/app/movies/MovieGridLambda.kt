/*
 * Builds the movie grid content and the effect that starts a VLC player inside a video layout.
 * MovieGridLambda emits one grid item per entry of the UI state's movie list, and each item is
 * rendered by MovieListItemContent with the shared scope, context, callbacks and states plus its
 * index. VlcPlayerAttachEffect runs as a DisposableEffect body: it sets an event listener that
 * writes playback state into the given Compose states, attaches the layout and starts playback.
 */
package app.movies

import android.content.Context
import androidx.compose.foundation.lazy.grid.LazyGridScope
import androidx.compose.runtime.DisposableEffectResult
import androidx.compose.runtime.DisposableEffectScope
import androidx.compose.runtime.MutableLongState
import androidx.compose.runtime.MutableState
import app.livetv2.MediaPlayerDisposer
import app.livetv2.MiniTvPlayerEventListener
import app.livetv2.NoOpDisposable
import com.selnetia.core_data.database.models.PlaylistEntity
import com.selnetia.core_data.repository.playlist.MovieItem
import kotlinx.coroutines.CoroutineScope
import org.videolan.libvlc.MediaPlayer
import org.videolan.libvlc.util.VLCVideoLayout

/**
 * Content of the movies LazyVerticalGrid: one item per movie of the UI state.
 * All dependencies are passed in by the parent lambda.
 */
internal class MovieGridLambda(
    private val movies: MoviesUiState,
    private val scope: CoroutineScope,
    private val context: Context,
    private val onMovieClick: (MovieItem) -> Unit,
    private val playlistState: MutableState<PlaylistEntity?>,
    private val onFavoriteClick: () -> Unit,
    private val onMovieSelected: (MovieItem) -> Unit,
    private val dialogState: MutableState<Boolean>,
) : (LazyGridScope) -> Unit {

    override fun invoke(lazyGridScope: LazyGridScope) {
        val list = movies.movies
        val itemCount = list.size
        // A null key makes the grid key items by position, so state follows indices when the list
        // changes.
        val key = null
        // The item lambda receives only an index, so MovieListItemContent gets the whole list
        // together with that index.
        lazyGridScope.items(
            count = itemCount,
            key = key,
            contentType = IndexedItemMapper(list, NullLambda),
        ) { index ->
            MovieListItemContent(
                list,
                movies,
                scope,
                context,
                onMovieClick,
                playlistState,
                onFavoriteClick,
                onMovieSelected,
                dialogState,
                index,
            )
        }
    }
}

/**
 * DisposableEffect body: hooks the VLC player to the video layout and starts playback.
 * Without a player nothing is attached.
 */
internal class VlcPlayerAttachEffect(
    private val mediaPlayer: MediaPlayer?,
    private val videoLayout: VLCVideoLayout,
    private val scope: CoroutineScope,
    private val isPlaying: MutableState<Boolean>,
    private val isBuffering: MutableState<Boolean>,
    private val currentTime: MutableLongState,
    private val duration: MutableLongState,
    private val lastUpdate: MutableLongState,
) : (DisposableEffectScope) -> DisposableEffectResult {

    override fun invoke(effectScope: DisposableEffectScope): DisposableEffectResult {
        // With no player there is nothing to attach, so it returns NoOpDisposable and the effect
        // still has a result.
        val player = mediaPlayer ?: return NoOpDisposable()
        // The listener is set before attaching and playing, so events from the start of playback
        // reach the states.
        player.setEventListener(
            MiniTvPlayerEventListener(
                scope,
                player,
                isPlaying,
                isBuffering,
                currentTime,
                duration,
                lastUpdate,
            )
        )
        // Attaches with no display manager, subtitles off and no TextureView.
        player.attachViews(videoLayout, null, false, false)
        player.play()
        // The returned MediaPlayerDisposer, which wraps this player, is the effect's dispose
        // result.
        return MediaPlayerDisposer(player)
    }
}
