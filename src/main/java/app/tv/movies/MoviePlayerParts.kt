package app.tv.movies

import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableLongState
import androidx.compose.runtime.MutableState
import androidx.compose.ui.input.key.Key
import androidx.compose.ui.input.key.KeyEvent
import androidx.compose.ui.input.key.KeyEventType
import androidx.compose.ui.input.key.key
import androidx.compose.ui.input.key.type
import app.livetv2.PlaybackParams
import app.livetv2.PlaybackState
import app.movies.SubtitleSelectionHandler
import app.tv.series.SeriesVlcPlayerView
import com.selnetia.core_data.database.models.PlaylistEntity
import com.selnetia.core_data.repository.playlist.ChannelItem
import com.selnetia.smartifyiptvplayer.R
import org.videolan.libvlc.MediaPlayer

/**
 * The movie player's VLC host (PlaybackButton): the TV series player's VLC view, which plays
 * [statusText] with the user agent [title] from [startPosition], under the names the movie player
 * hands it; [onPlaybackStarted] runs when the film reaches its end.
 */
@Composable
internal fun PlaybackButton(
    statusText: String,
    title: String,
    params: PlaybackParams,
    audioTrackIndex: Int,
    subtitleTrackIndex: Int,
    startPosition: Long,
    onTracksLoaded: TracksLoadedHandler,
    onProgress: (Long, Long) -> Unit,
    onError: (PlaybackState) -> Unit,
    onPlaybackStarted: () -> Unit,
) = SeriesVlcPlayerView(
    statusText, title, params, audioTrackIndex, subtitleTrackIndex, startPosition,
    onTracksLoaded, onProgress, onError, {}, onPlaybackStarted
)

/** The VLC view's track report, in the order the view hands it, to SubtitleSelectionHandler. */
class TracksLoadedHandler(
    audioTracks: MutableState<List<MediaPlayer.TrackDescription>>,
    subtitleTracks: MutableState<List<MediaPlayer.TrackDescription>>,
    audioTrackIndex: MutableIntState,
    subtitleTrackIndex: MutableIntState,
    mediaPlayer: MutableState<MediaPlayer?>,
) : (MediaPlayer, List<MediaPlayer.TrackDescription>, List<MediaPlayer.TrackDescription>, Int, Int) -> Unit {
    @Suppress("UNCHECKED_CAST")
    private val handler = SubtitleSelectionHandler(
        audioTracks as MutableState<List<MediaPlayer.TrackDescription>?>, subtitleTracks, audioTrackIndex, subtitleTrackIndex, mediaPlayer
    )

    override fun invoke(
        player: MediaPlayer,
        audio: List<MediaPlayer.TrackDescription>,
        subtitles: List<MediaPlayer.TrackDescription>,
        audioId: Int,
        subtitleId: Int
    ) = handler(audio, subtitles, audioId, subtitleId, player)
}

/**
 * The player's keys: while the controls are hidden and no PIN prompt is open, a key other than
 * Back brings the controls back (and is used up); any key counts as [onInteraction].
 */
class PlayerKeyHandler(
    private val controlsVisible: MutableState<Boolean>,
    private val pinPromptOpen: MutableState<Boolean>,
    private val onInteraction: () -> Unit,
) : (KeyEvent) -> Boolean {
    override fun invoke(event: KeyEvent): Boolean {
        if (event.type != KeyEventType.KeyDown || event.key == Key.Back) return false
        onInteraction()
        if (controlsVisible.value || pinPromptOpen.value) return false
        controlsVisible.value = true
        return true
    }
}

/**
 * The side menu's PIN prompt answer: the playlist's PIN plays the waiting adult film from its
 * start, another one shows the error.
 */
class MenuConfirmHandler(
    private val playlist: MutableState<PlaylistEntity?>,
    private val pinPromptOpen: MutableState<Boolean>,
    private val pinError: MutableState<Int?>,
    private val pendingMovie: MutableState<ChannelItem?>,
    private val currentMovie: MutableState<ChannelItem>,
    private val streamUrl: MutableState<String>,
    private val loadState: MutableState<PlaybackState>,
    private val position: MutableLongState,
    private val retryCount: MutableIntState,
) : (String) -> Unit {
    override fun invoke(pin: String) {
        if (pin != playlist.value?.parentalLockPin) {
            pinError.value = R.string.parental_lock_error_incorrect_pin
            return
        }
        pinPromptOpen.value = false
        pinError.value = null
        pendingMovie.value?.let {
            currentMovie.value = it
            streamUrl.value = it.streamUrl ?: ""
            loadState.value = PlaybackState.LOADING
            position.longValue = 0L
            retryCount.intValue = 0
        }
        pendingMovie.value = null
    }
}
