/*
 * Draws the live-TV preview pane and its mini player. ChannelPreviewPanel stacks a focusable
 * player surface above the schedule of programmes that have not yet ended, and each schedule row
 * opens or closes its details on click. PreviewPlayer keeps one LibVLC instance and one
 * MediaPlayer for as long as it stays in composition, and it switches streams by restarting
 * playback whenever the url changes. Per-url flags, written by the event monitor, choose between
 * the picture, a spinner and the no-signal text. EmptyChannelPlaceholder fills the pane with a
 * spinner while no preview plays.
 */
package app.livetv2

import android.net.Uri
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableLongStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.focus.onFocusChanged
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.input.key.onPreviewKeyEvent
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.viewinterop.AndroidView
import androidx.tv.material3.ClickableSurfaceDefaults
import androidx.tv.material3.MaterialTheme
import androidx.tv.material3.Surface
import androidx.tv.material3.Text
import app.livetv.LibVlcReleaser
import app.livetv.VideoLayoutFactory
import app.ui.AccentColor
import com.selnetia.core_data.repository.playlist.ChannelItem
import com.selnetia.core_data.xtream.models.EpgShort
import com.selnetia.smartifyiptvplayer.R
import org.videolan.libvlc.LibVLC
import org.videolan.libvlc.Media
import org.videolan.libvlc.MediaPlayer
import org.videolan.libvlc.util.VLCVideoLayout

/**
 * The TV list's preview pane: the channel in its mini player (OK opens it in the player, Left goes
 * back to the list) and its programmes still to come.
 */
@Composable
internal fun ChannelPreviewPanel(
    channel: ChannelItem,
    epgList: List<EpgShort>,
    focusManager: FocusRequester,
    focusRequester: FocusRequester,
    isPlaying: MutableState<Boolean>,
    onChannelActivate: () -> Unit,
) {
    // Seconds, to match the EPG's startSeconds and endSeconds. It is read again on every
    // recomposition, so ended programmes drop out only when the pane recomposes.
    val now = System.currentTimeMillis() / 1000
    // Keeps the programme now on air as well as later ones: with now = 1000, a programme ending at
    // 1000 is dropped and one ending at 1001 stays.
    val programmes = epgList.filter { it.endSeconds > now }
    Column(Modifier.fillMaxSize().padding(16.dp), verticalArrangement = Arrangement.spacedBy(12.dp)) {
        // The player surface takes 45% of the column height. focusRequester lets the caller move
        // focus onto it, and the preview key handler sees key events before the surface's own key
        // handling.
        Surface(
            onClick = onChannelActivate,
            modifier = Modifier.fillMaxWidth().fillMaxHeight(0.45f).focusRequester(focusRequester)
                .onPreviewKeyEvent(KeyEventHandler(focusManager, onChannelActivate)),
            shape = ClickableSurfaceDefaults.shape(shape = RoundedCornerShape(12.dp)),
            colors = ClickableSurfaceDefaults.colors(containerColor = Color.Black, focusedContainerColor = Color.Black),
            scale = ClickableSurfaceDefaults.scale(focusedScale = 1.02f),
        ) {
            // isPlaying is the caller's holder, passed through so that the content and the caller
            // share one value.
            ChannelPreviewContent(channel, isPlaying)
        }
        Text(stringResource(R.string.channel_schedule), color = Color.White, fontWeight = FontWeight.Bold, style = MaterialTheme.typography.titleMedium)
        if (programmes.isEmpty()) {
            // The message shows above an empty list, and the LazyColumn below is still composed.
            Text(stringResource(R.string.no_epg_data), color = Color.White.copy(alpha = 0.3f))
        }
        LazyColumn(verticalArrangement = Arrangement.spacedBy(6.dp)) {
            items(programmes) { programme ->
                val isFocused = remember { mutableStateOf(false) }
                val isExpanded = remember { mutableStateOf(false) }
                Surface(
                    onClick = { isExpanded.value = !isExpanded.value },
                    modifier = Modifier.fillMaxWidth().onFocusChanged { isFocused.value = it.isFocused },
                    colors = ClickableSurfaceDefaults.colors(containerColor = Color.White.copy(alpha = 0.05f), focusedContainerColor = Color.White.copy(alpha = 0.12f)),
                ) {
                    // The start time is formatted from startSeconds. EpgItemContent returns the
                    // row's content, which is called at once with the surface's scope as receiver.
                    EpgItemContent(programme.startSeconds.formatHourMinute(), programme, isFocused, isExpanded)(this)
                }
            }
        }
    }
}

/** The preview pane while the preview does not play (before it starts and while the player opens). */
@Composable
internal fun EmptyChannelPlaceholder() {
    Box(Modifier.fillMaxSize().background(Color.Black), contentAlignment = Alignment.Center) {
        CircularProgressIndicator(Modifier.size(40.dp), color = AccentColor)
    }
}

/**
 * The preview's mini player: plays [url] (none while it is null) with libVLC, with a spinner until
 * the picture shows and the no-signal text once the stream fails.
 */
@Composable
internal fun PreviewPlayer(url: String?) {
    val context = LocalContext.current
    // Created once for the player's time in composition, not once per url, so a new url reuses the
    // same LibVLC and MediaPlayer.
    val vlc = remember { LibVLC(context) }
    val player = remember { MediaPlayer(vlc) }
    val layout = remember { mutableStateOf<VLCVideoLayout?>(null) }
    // VlcHealthMonitor's two flags: the picture shows, and the stream failed.
    val isShowing = remember(url) { mutableStateOf(false) }
    // Keyed on url like isShowing, so both flags start false for every new stream and a failure of
    // the previous channel does not carry over.
    val hasFailed = remember(url) { mutableStateOf(false) }
    // Not keyed on url, so its value carries across stream changes.
    val eventTimer = remember { mutableLongStateOf(0L) }
    // Keyed on url, so each new stream starts from -1 and 0 instead of the previous stream's
    // readings.
    val lastPlayerTime = remember(url) { mutableLongStateOf(-1L) }
    val lastWallTime = remember(url) { mutableLongStateOf(0L) }
    // LibVlcReleaser supplies the disposal result for the LibVLC instance. Compose disposes
    // effects in reverse order, so the player's effect below cleans up before this one.
    DisposableEffect(vlc) { LibVlcReleaser(vlc) }
    DisposableEffect(player) {
        onDispose {
            // The listener is removed first so that no event reaches the monitor or the state
            // holders while the player stops and is released. Views are detached before release.
            player.setEventListener(null)
            player.stop()
            player.detachViews()
            player.release()
        }
    }
    LaunchedEffect(url) {
        // Set again on every url change because the url-keyed holders are new objects, and the
        // listener must write to the current ones.
        player.setEventListener { event ->
            VlcHealthMonitor(event, player, isShowing, hasFailed, eventTimer, lastPlayerTime, lastWallTime).onEvent()
        }
        // Stops the previous stream before the next one is loaded. With a null url the player is
        // simply left stopped.
        player.stop()
        if (url != null) {
            val media = Media(vlc, Uri.parse(url))
            player.media = media
            // Once set, the player holds its own reference to the media, so this one can be
            // released before play.
            media.release()
            player.play()
        }
    }
    Box(Modifier.fillMaxSize(), contentAlignment = Alignment.Center) {
        AndroidView(factory = VideoLayoutFactory(player, layout), modifier = Modifier.fillMaxSize())
        // The no-signal text takes precedence. The spinner shows only while a url is set and no
        // picture has appeared yet, and nothing covers the video once it shows.
        when {
            hasFailed.value -> Text(stringResource(R.string.player_no_signal), color = Color.White)
            url != null && !isShowing.value -> CircularProgressIndicator(Modifier.size(32.dp), color = AccentColor)
        }
    }
}
