/*
 * Hosts a libvlc player in Compose, with one LibVLC and one MediaPlayer remembered per
 * composition. Events are wired by a disposable effect built with VlcPlayerEventBinder from the
 * player, scope, latest-callback holders, per-url start time and started flag. Separate launched
 * effects reapply scale, media, audio track and subtitle track, each one only when its own input
 * changes. The video surface is a VLCVideoLayout attached when the view is created.
 */
package app.tv.series

import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.viewinterop.AndroidView
import app.livetv2.PlaybackState
import app.livetv2.VideoScaleMode as ContentScale
import androidx.compose.runtime.MutableState
import org.videolan.libvlc.LibVLC
import org.videolan.libvlc.MediaPlayer
import org.videolan.libvlc.util.VLCVideoLayout

@Composable
fun SeriesVlcPlayerView(
    url: String,
    userAgent: String?,
    mode: ContentScale,
    index: Int,
    spuIndex: Int,
    startTime: Long,
    combiner: (MediaPlayer, List<MediaPlayer.TrackDescription>, List<MediaPlayer.TrackDescription>, Int, Int) -> Unit,
    onTimeChange: (Long, Long) -> Unit,
    onState: (PlaybackState) -> Unit,
    onEndReached: (Boolean) -> Unit = { _ -> },
    onFirstPlay: () -> Unit
) {
    val context = LocalContext.current
    // The options are fixed when the instance is first created and stay the same for the rest of
    // the composition.
    val vlc = remember { LibVLC(context, listOf(
        "--audio-time-stretch",
        "--no-skip-frames",
        "--no-drop-late-frames"
    ))}
    val player = remember { MediaPlayer(vlc) }

    val scope = rememberCoroutineScope()

    val onStateState = rememberLatest(onState)
    // Adapts the nullable listener shape to combiner. It drops reports that come without a player
    // and turns a null id into -1, which selectAudioTrack and setSubtitleTrack skip.
    val combinerState = rememberLatest<(List<MediaPlayer.TrackDescription>, List<MediaPlayer.TrackDescription>, Int?, Int?, MediaPlayer?) -> Unit> { audio, spu, audioId, spuId, p ->
        if (p != null) combiner(p, audio, spu, audioId ?: -1, spuId ?: -1)
    }
    val onTimeChangeState = rememberLatest(onTimeChange)
    val onEndReachedState = rememberLatest(onEndReached)
    val onFirstPlayState = rememberLatest(onFirstPlay)

    // Start position and first-play flag are reset whenever the url changes
    val startTimeState = remember(url) { startTime }
    val hasStarted = remember(url) { mutableStateOf(false) }
    DisposableEffect(
        player,
        VlcPlayerEventBinder(
            player, scope, startTimeState, onStateState, onEndReachedState, hasStarted,
            combinerState, onTimeChangeState, onFirstPlayState, vlc
        )
    )

    LaunchedEffect(mode) { player.applyVideoScale(mode) }
    // userAgent is read here but is not a key, so a new user agent takes effect only on the next
    // url change.
    LaunchedEffect(url) { player.playMedia(url, vlc, userAgent) }
    // A -1 index makes no track call, so the player keeps whatever track it has.
    LaunchedEffect(index) { player.selectAudioTrack(index) }
    LaunchedEffect(spuIndex) { player.setSubtitleTrack(spuIndex) }

    // factory runs when the view is first created, so attachViews is not repeated on
    // recomposition.
    AndroidView(
        factory = { viewContext ->
            VLCVideoLayout(viewContext).also { player.attachViews(it, null, true, false) }
        },
        modifier = Modifier.fillMaxSize()
    )
}

/** A holder that always has the latest [value], for listeners that outlive a composition. */
@Composable
private fun <T> rememberLatest(value: T): MutableState<T> = remember { mutableStateOf(value) }.apply { this.value = value }
