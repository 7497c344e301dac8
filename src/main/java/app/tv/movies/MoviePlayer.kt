/*
 * Shows a movie full screen on a TV with VLC playback, an auto-hiding control overlay, track
 * pickers and a side list of other movies. MoviePlayerScreen creates every piece of player and
 * overlay state as a remembered holder. It passes those holders to helper effects for retries,
 * load timeouts, session checks and list loading, and to MoviePlayerContent. The composable that
 * MoviePlayerContent returns is invoked inside the app theme. PlayerControls, VideoProgressBar,
 * PlayerIconButton, TrackSelector and StatusBadge are stateless pieces that report key presses and
 * focus through callbacks. formatDuration and toChannelItem turn raw values into the text and
 * items those pieces show.
 */
package app.tv.movies

import app.livetv2.PlaybackState
import com.selnetia.core_data.database.models.PlaylistEntity

import androidx.compose.material.icons.filled.ZoomOutMap
import androidx.compose.material.icons.filled.Subtitles
import androidx.compose.material.icons.filled.Replay10
import androidx.compose.material.icons.filled.Fullscreen
import androidx.compose.material.icons.filled.Forward10
import androidx.compose.material.icons.filled.DensityMedium
import androidx.compose.material.icons.filled.Check
import androidx.compose.material.icons.filled.Audiotrack
import androidx.compose.material.icons.filled.AspectRatio
import android.net.ConnectivityManager
import android.net.Network
import androidx.activity.compose.BackHandler
import androidx.compose.animation.core.animateDpAsState
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.focusGroup
import androidx.compose.foundation.focusable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material.icons.filled.Pause
import androidx.compose.material.icons.filled.PlayArrow
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableLongStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.semantics.selected
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.draw.clip
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusProperties
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.focus.onFocusChanged
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.input.key.Key
import androidx.compose.ui.input.key.KeyEventType
import androidx.compose.ui.input.key.key
import androidx.compose.ui.input.key.onKeyEvent
import androidx.compose.ui.input.key.type
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalView
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.window.Dialog
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.compose.LocalLifecycleOwner
import androidx.tv.material3.ClickableSurfaceDefaults
import androidx.tv.material3.Icon
import androidx.tv.material3.IconButton
import androidx.tv.material3.IconButtonDefaults
import androidx.tv.material3.MaterialTheme
import androidx.tv.material3.Surface
import androidx.tv.material3.Text
import app.ui.AccentColor
import app.livetv2.ChannelCategory
import app.movies.TrackNameFormatter2
import app.livetv2.VideoScaleMode
import playback.resume2.rememberPlaybackResume
import app.ui.buildTypography as appTypography
import com.selnetia.core_data.database.models.MovieEntity
import com.selnetia.core_data.repository.playlist.ChannelItem
import com.selnetia.smartifyiptvplayer.R
import kotlinx.coroutines.awaitCancellation
import kotlinx.coroutines.delay
import org.videolan.libvlc.MediaPlayer
import java.util.Locale

/**
 * Entry composable of the player. Most state is kept as MutableState objects rather than plain
 * delegated values, because the helper effects and action objects it calls read and write the same
 * holders. They see each other's changes only through these shared objects. Only a few holders get
 * local delegates, for the values this function itself reads or writes.
 */
@Composable
fun MoviePlayerScreen(
    channel: ChannelItem,
    currentLanguage: String,
    channelUrl: String,
    initialUserAgent: String,
    onExit: (ChannelItem, String?) -> Unit
) {
    // Taken here because LocalContext and LocalView are composition locals. The context feeds the
    // system service lookups and loaders, and the view carries the keep-screen-on flag.
    val context = LocalContext.current
    val view = LocalView.current
    // stringResource can only be read during composition, so both labels are resolved here and
    // handed to MoviePlayerLoadEffect as plain strings.
    val favoritesStr = stringResource(R.string.category_favorites)
    val allChannelsStr = stringResource(R.string.category_all)

    // Starts as the movie passed in; the side list can replace it through ChannelSelectHandler,
    // and the resume key below is rebuilt from whatever movie is current.
    val selectedChannelState = remember { mutableStateOf(channel) }
    val selectedChannel by selectedChannelState
    val currentUrlState = remember { mutableStateOf(channelUrl) }
    // Starts at LOADING, so the loading timeout is armed from the first frame; both the retry
    // effect and the timeout effect are keyed on this value.
    val playbackStatusState = remember { mutableStateOf(PlaybackState.LOADING) }
    val playbackStatus by playbackStatusState
    // Starts true and is handed to the retry countdown together with the status, so the countdown
    // can take it into account when it runs.
    val isPlayingState = remember { mutableStateOf(true) }
    // Playback position and length in milliseconds; a duration of 0 is treated by the controls as
    // "not known yet", which disables clamping of forward seeks.
    val positionState = remember { mutableLongStateOf(0L) }
    val durationState = remember { mutableLongStateOf(0L) }

    // The media id prefers the stream id and falls back to the database id when the stream id is 0
    // or negative. For example, streamId 0 and dbId 42 give "movie:42", while streamId 7 gives
    // "movie:7". isPlaying is true only while the status is PLAYING.
    val resumeState = rememberPlaybackResume(
        screenKey = "movie",
        mediaId = "movie:${if (selectedChannel.streamId > 0) selectedChannel.streamId else selectedChannel.dbId}",
        isPlaying = playbackStatus == PlaybackState.PLAYING,
        startPos = selectedChannel.dbId
    )
    // Playback starts in Fill mode; the scale button in PlayerControls picks its icon from this
    // mode's ordinal.
    val scaleModeState = remember { mutableStateOf(VideoScaleMode.Fill) }
    // Null until a player is stored here. The lifecycle observer reads it through the delegate on
    // every event, so it always acts on the player current at that moment, and does nothing while
    // the value is null.
    val mediaPlayerState = remember { mutableStateOf<MediaPlayer?>(null) }
    val mediaPlayer by mediaPlayerState
    val controlsVisibleState = remember { mutableStateOf(true) }
    var controlsVisible by controlsVisibleState
    // Each write restarts the hide timer, because this value is one of the keys of the auto-hide
    // effect.
    var lastInteractionMs by remember { mutableLongStateOf(System.currentTimeMillis()) }
    var showSettings by remember { mutableStateOf(false) }
    val categoriesState = remember { mutableStateOf<List<ChannelCategory>>(emptyList()) }
    val selectedCategoryState = remember { mutableStateOf<ChannelCategory?>(null) }
    val categoryChannelsState = remember { mutableStateOf<List<ChannelItem>>(emptyList()) }
    val showAudioTracksState = remember { mutableStateOf(false) }
    val showAudioTracks by showAudioTracksState
    val showSubtitleTracksState = remember { mutableStateOf(false) }
    val showSubtitleTracks by showSubtitleTracksState
    // Track lists and the chosen ids are kept per kind. The ids start at -1, the same id
    // TrackSelector treats as VLC's disable entry.
    val audioTracksState = remember { mutableStateOf<List<MediaPlayer.TrackDescription>>(emptyList()) }
    val subtitleTracksState = remember { mutableStateOf<List<MediaPlayer.TrackDescription>>(emptyList()) }
    val selectedAudioTrackState = remember { mutableIntStateOf(-1) }
    val selectedSubtitleTrackState = remember { mutableIntStateOf(-1) }
    val isOfflineState = remember { mutableStateOf(false) }
    var isOffline by isOfflineState
    // Retry count and the seconds left in the current countdown are owned here but advanced by
    // MoviePlayerRetryCountdown; the count is also handed to the content and the channel select
    // handler.
    val retryCountState = remember { mutableIntStateOf(0) }
    val retryCountdownState = remember { mutableIntStateOf(0) }
    // Bumped by "start over", so the VLC view is built again from position 0.
    val sessionKeyState = remember { mutableIntStateOf(0) }
    val isFinishedState = remember { mutableStateOf(false) }
    val showChannelListState = remember { mutableStateOf(false) }
    val showChannelList by showChannelListState
    // The parental PIN prompt of the side list: open flag, last error and the adult film waiting.
    val showPinState = remember { mutableStateOf(false) }
    val pinErrorState = remember { mutableStateOf<Int?>(null) }
    val pendingChannelState = remember { mutableStateOf<ChannelItem?>(null) }
    // Playlist id stays -1 until the load effect sets it; the movie list effect is keyed on it and
    // reruns once it changes.
    val playlistState = remember { mutableStateOf<PlaylistEntity?>(null) }
    val playlistIdState = remember { mutableIntStateOf(-1) }
    // Play button, progress bar and player surface each get a requester. The bottom controls wire
    // the first two together for up and down moves, and the final effect of this function moves
    // focus between the play button and the surface.
    val playFocusRequester = remember { FocusRequester() }
    val progressFocusRequester = remember { FocusRequester() }
    val playerFocusRequester = remember { FocusRequester() }
    // Remembered once so every control receives the same lambda instance; calling it only stamps
    // the current time, which restarts the auto-hide timer.
    val onInteraction: () -> Unit = remember { { lastInteractionMs = System.currentTimeMillis() } }

    // One-time initial check. A null active network marks the screen offline. If the
    // ConnectivityManager itself is null, the safe call yields null as well, so the screen also
    // starts offline.
    LaunchedEffect(Unit) {
        val connectivityManager = context.getSystemService(ConnectivityManager::class.java)
        isOffline = connectivityManager?.activeNetwork == null
    }

    // Tracks connectivity changes while the screen is shown
    LaunchedEffect(Unit) {
        // Without a ConnectivityManager no callback is registered and the offline flag keeps
        // whatever the initial check set.
        val connectivityManager = context.getSystemService(ConnectivityManager::class.java)
            ?: return@LaunchedEffect
        val callback = object : ConnectivityManager.NetworkCallback() {
            override fun onAvailable(network: Network) {
                isOffline = false
            }

            override fun onLost(network: Network) {
                isOffline = true
            }
        }
        // Follows only the default network, so losing a secondary network does not flip the flag
        // while the default one stays up.
        connectivityManager.registerDefaultNetworkCallback(callback)
        // awaitCancellation keeps the coroutine suspended for as long as the screen is composed.
        // The callback is unregistered in finally once the effect is cancelled, which also happens
        // when the screen leaves.
        try {
            awaitCancellation()
        } finally {
            connectivityManager.unregisterNetworkCallback(callback)
        }
    }

    // An error is tried again 3 times, each after a 5 s countdown; a load that hangs for 15 s
    // counts as an error.
    LaunchedEffect(playbackStatus, retryCountState.intValue) {
        MoviePlayerRetryCountdown(isPlayingState, playbackStatusState, retryCountState, retryCountdownState)
    }
    // Keyed on status and URL, so a new URL from the side list starts its own timeout window even
    // if the status did not change.
    LaunchedEffect(playbackStatus, currentUrlState.value) { LoadingTimeoutCoroutine(playbackStatusState, currentUrlState) }
    // SessionCheckLoop returns a function that is called at once with this effect's
    // CoroutineScope, so whatever it runs lives exactly as long as the screen; it also gets the
    // PIN prompt flag.
    LaunchedEffect(Unit) { SessionCheckLoop(context, showPinState)(this) }

    // Keeps the display awake while the player is shown and clears the flag when the view leaves,
    // so the setting does not outlast the screen.
    DisposableEffect(view) {
        view.keepScreenOn = true
        onDispose {
            view.keepScreenOn = false
        }
    }

    // The side list opens on the playing movie's category of the default playlist.
    LaunchedEffect(Unit) {
        MoviePlayerLoadEffect(
            context, favoritesStr, allChannelsStr, playlistState, playlistIdState, categoriesState,
            selectedChannelState, selectedCategoryState
        )
    }

    // The movies are reloaded when the category changes.
    LaunchedEffect(selectedCategoryState.value, playlistIdState.intValue) {
        MoviePlayerLoadChannelsEffect(selectedCategoryState, playlistIdState, context, categoryChannelsState)
    }

    val lifecycleOwner = LocalLifecycleOwner.current
    // Pauses VLC when the host is paused and calls play when it resumes. The observer is removed
    // on dispose, or when the lifecycle owner changes.
    DisposableEffect(lifecycleOwner) {
        val observer = LifecycleEventObserver { _, event ->
            when (event) {
                Lifecycle.Event.ON_PAUSE -> mediaPlayer?.pause()
                Lifecycle.Event.ON_RESUME -> mediaPlayer?.play()
                else -> {}
            }
        }
        lifecycleOwner.lifecycle.addObserver(observer)
        onDispose {
            lifecycleOwner.lifecycle.removeObserver(observer)
        }
    }

    // Hides the controls after a period without interaction
    LaunchedEffect(
        controlsVisible,
        lastInteractionMs,
        showAudioTracks,
        showSubtitleTracks,
        showSettings,
        showChannelList
    ) {
        // The timer runs only when no dialog, side list or settings panel is open. Any change of a
        // key cancels the pending delay, so an interaction at 0 s and another at 3 s hide the
        // controls at 8 s.
        if (controlsVisible && !showAudioTracks && !showSubtitleTracks && !showSettings && !showChannelList) {
            delay(5_000L)
            controlsVisible = false
        }
    }

    // Back closes the innermost layer first: the PIN prompt, the side list, the track dialogs,
    // the controls. Only when none is open does it leave the screen with the movie and category.
    BackHandler(
        onBack = remember {
            // Remembered without keys, so the action object is built once from the state holders
            // and reads their current values each time Back is pressed.
            ToggleChainAction(
                onExit, showPinState, pinErrorState, pendingChannelState, showChannelListState,
                showAudioTracksState, showSubtitleTracksState, controlsVisibleState, selectedChannelState, selectedCategoryState
            )
        }
    )

    // Typography depends on the interface language, so scripts of other languages get suitable
    // fonts throughout the player.
    MaterialTheme(typography = appTypography(currentLanguage)) {
        // MoviePlayerContent returns a composable that is invoked right away with (). Its many
        // arguments are positional, so their order must match its parameter list exactly.
        MoviePlayerContent(
            onInteraction, controlsVisibleState, showPinState, resumeState, initialUserAgent, retryCountState,
            isFinishedState,
            remember {
                // Built once; it receives the playlist, PIN and pending movie holders along with
                // the URL, status, position and retry holders that selecting another movie works
                // with.
                ChannelSelectHandler(
                    playlistState, pendingChannelState, showPinState, selectedChannelState, currentUrlState,
                    playbackStatusState, positionState, retryCountState
                )
            },
            remember(resumeState) { RestartPlaybackAction(resumeState, positionState, isFinishedState, playbackStatusState, sessionKeyState) },
            currentLanguage, currentUrlState, isOfflineState, sessionKeyState, scaleModeState, selectedAudioTrackState,
            selectedSubtitleTrackState, audioTracksState, subtitleTracksState, mediaPlayerState, positionState, durationState,
            isPlayingState, playbackStatusState, retryCountdownState, onExit, selectedChannelState, selectedCategoryState,
            showChannelListState, playFocusRequester, progressFocusRequester, showAudioTracksState, showSubtitleTracksState,
            categoriesState, categoryChannelsState, pinErrorState, pendingChannelState, playlistState, playerFocusRequester
        )()
    }

    // When the controls appear with no settings or list open, focus goes to the play button; when
    // they hide, it goes to the player surface. If the controls are visible while a panel is open,
    // focus is left where it is. runCatching guards against a requester that is not yet attached
    // to any node, since requestFocus throws then.
    LaunchedEffect(controlsVisible, showSettings, showChannelList) {
        if (controlsVisible && !showSettings && !showChannelList) {
            runCatching { playFocusRequester.requestFocus() }
        } else if (!controlsVisible) {
            runCatching { playerFocusRequester.requestFocus() }
        }
    }
}

/**
 * Focusable seek bar. It draws the elapsed and total time and a filled track, and turns Left and
 * Right key presses into 10 s seeks through onSeek, leaving the seek itself to the caller.
 */
@Composable
fun VideoProgressBar(
    positionMs: Long,
    durationMs: Long,
    onSeek: (Long) -> Unit,
    onInteraction: () -> Unit,
    modifier: Modifier
) {
    var focused by remember { mutableStateOf(false) }
    // Fraction of the track to fill: 30 000 ms of 120 000 ms gives 0.25. While the duration is 0
    // the bar stays empty.
    val progress = if (durationMs > 0L) positionMs.toFloat() / durationMs else 0f
    // The bar grows from 6 dp to 12 dp while focused, animated instead of snapping between the two
    // heights.
    val h by animateDpAsState(if (focused) 12.dp else 6.dp, label = "barHeight")

    // onFocusChanged sits before focusable in the chain so it observes this node's own focus
    // state. Gaining focus also counts as an interaction.
    Column(
        modifier = modifier
            .fillMaxWidth()
            .onFocusChanged {
                focused = it.isFocused
                if (it.isFocused) onInteraction()
            }
            .focusable()
            .onKeyEvent { event ->
                if (event.type != KeyEventType.KeyDown) return@onKeyEvent false
                when (event.key) {
                    Key.DirectionLeft -> {
                        onInteraction()
                        // Backward seeks are clamped at 0: at 4 000 ms a Left press seeks to 0
                        // rather than -6 000.
                        onSeek(maxOf(0L, positionMs - 10_000L))
                        true
                    }
                    Key.DirectionRight -> {
                        onInteraction()
                        // The forward step is clamped to the duration once it is known.
                        onSeek(if (durationMs > 0L) minOf(durationMs, positionMs + 10_000L) else positionMs + 10_000L)
                        true
                    }
                    else -> false
                }
            }
            .padding(vertical = 12.dp)
    ) {
        Row(
            modifier = Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.SpaceBetween
        ) {
            Text(
                text = formatDuration(positionMs),
                color = if (focused) AccentColor else Color.White,
                fontSize = 16.sp,
                fontWeight = FontWeight.Bold
            )
            Text(
                text = formatDuration(durationMs),
                color = Color.White.copy(alpha = 0.6f),
                fontSize = 16.sp
            )
        }
        Spacer(modifier = Modifier.height(8.dp))
        // Dim full-width track with the played part drawn over it; the fill and time text switch
        // to the accent color while the bar has focus.
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .height(h)
                .clip(CircleShape)
                .background(Color.White.copy(alpha = 0.2f))
        ) {
            Box(
                modifier = Modifier
                    .fillMaxWidth(progress)
                    .fillMaxHeight()
                    .background(if (focused) AccentColor else Color.White.copy(alpha = 0.8f))
            )
        }
    }
}

/**
 * Icon button for the overlay. It grows to 1.25x and takes the accent color when focused, and
 * every focus gain calls onFocused, which the controls use to keep the overlay visible.
 */
@Composable
fun PlayerIconButton(
    icon: ImageVector,
    onClick: () -> Unit,
    onFocused: () -> Unit,
    modifier: Modifier = Modifier,
    tint: Color = Color.White
) {
    IconButton(
        onClick = onClick,
        modifier = modifier
            .padding(horizontal = 8.dp)
            .onFocusChanged { if (it.isFocused) onFocused() },
        scale = IconButtonDefaults.scale(focusedScale = 1.25f),
        colors = IconButtonDefaults.colors(
            containerColor = Color.White.copy(alpha = 0.05f),
            contentColor = tint,
            focusedContainerColor = AccentColor,
            focusedContentColor = Color.Black
        )
    ) {
        Icon(imageVector = icon, contentDescription = null)
    }
}

/**
 * Stateless overlay: a top bar with back, title and subtitle, and a bottom bar with the seek bar
 * and three groups of buttons. Every action first or afterwards calls onInteraction, so using any
 * control also restarts the auto-hide timer.
 */
@Composable
fun PlayerControls(
    channel: ChannelItem,
    isPlaying: Boolean,
    positionMs: Long,
    durationMs: Long,
    playFocusRequester: FocusRequester,
    progressFocusRequester: FocusRequester,
    subtitle: String,
    contentScale: VideoScaleMode,
    onBack: () -> Unit,
    onTogglePlay: () -> Unit,
    onSeek: (Long) -> Unit,
    onAudioTracks: () -> Unit,
    onSubtitleTracks: () -> Unit,
    onToggleScale: () -> Unit,
    onShowChannels: () -> Unit,
    onInteraction: () -> Unit
) {
    Box(modifier = Modifier.fillMaxSize()) {
        Row(
            modifier = Modifier
                .align(Alignment.TopCenter)
                .fillMaxWidth()
                .background(Brush.verticalGradient(listOf(Color.Black.copy(alpha = 0.8f), Color.Transparent)))
                .padding(horizontal = 48.dp, vertical = 32.dp),
            verticalAlignment = Alignment.CenterVertically
        ) {
            IconButton(
                onClick = {
                    onInteraction()
                    onBack()
                },
                modifier = Modifier.onFocusChanged { if (it.isFocused) onInteraction() },
                colors = IconButtonDefaults.colors(
                    containerColor = Color.White.copy(alpha = 0.1f),
                    contentColor = Color.White,
                    focusedContainerColor = Color.White,
                    focusedContentColor = Color.Black
                )
            ) {
                Icon(imageVector = Icons.AutoMirrored.Filled.ArrowBack, contentDescription = null)
            }
            Spacer(modifier = Modifier.width(24.dp))
            Column {
                Text(
                    text = channel.name,
                    color = Color.White,
                    fontWeight = FontWeight.Bold,
                    overflow = TextOverflow.Ellipsis,
                    maxLines = 1,
                    style = MaterialTheme.typography.headlineSmall
                )
                Text(
                    text = subtitle,
                    color = Color.White.copy(alpha = 0.5f),
                    style = MaterialTheme.typography.bodyMedium
                )
            }
        }

        Box(
            modifier = Modifier
                .align(Alignment.BottomCenter)
                .fillMaxWidth()
                .background(Brush.verticalGradient(listOf(Color.Transparent, Color.Black.copy(alpha = 0.9f))))
                .padding(horizontal = 48.dp, vertical = 48.dp)
        ) {
            Column(modifier = Modifier.fillMaxWidth()) {
                // The progress bar's down move goes to the play button, and the play button's up
                // move comes back here, so vertical navigation between them does not depend on
                // layout geometry.
                VideoProgressBar(
                    positionMs = positionMs,
                    durationMs = durationMs,
                    onSeek = onSeek,
                    onInteraction = onInteraction,
                    modifier = Modifier
                        .focusRequester(progressFocusRequester)
                        .focusProperties { down = playFocusRequester }
                )
                Spacer(modifier = Modifier.height(32.dp))
                // focusGroup makes the three button rows one group, so directional moves out of
                // the seek bar enter the row as a whole before focus moves between buttons.
                Box(modifier = Modifier.fillMaxWidth().focusGroup()) {
                    Row(
                        modifier = Modifier.align(Alignment.CenterStart),
                        verticalAlignment = Alignment.CenterVertically
                    ) {
                        // The button at the start opens the side list of movies.
                        PlayerIconButton(
                            icon = Icons.Filled.DensityMedium,
                            onClick = {
                                onInteraction()
                                onShowChannels()
                            },
                            onFocused = onInteraction
                        )
                    }
                    Row(
                        modifier = Modifier.align(Alignment.Center),
                        verticalAlignment = Alignment.CenterVertically
                    ) {
                        // Same 10 s backward step as the seek bar, clamped at 0.
                        PlayerIconButton(
                            icon = Icons.Filled.Replay10,
                            onClick = {
                                onSeek(maxOf(0L, positionMs - 10_000L))
                                onInteraction()
                            },
                            onFocused = onInteraction
                        )
                        Spacer(modifier = Modifier.width(24.dp))
                        // A Surface is used instead of PlayerIconButton so the play button can be
                        // larger, round and hold a focus requester. Its icon shows Pause while
                        // playing and PlayArrow otherwise.
                        Surface(
                            onClick = {
                                onInteraction()
                                onTogglePlay()
                            },
                            modifier = Modifier
                                .size(72.dp)
                                .focusRequester(playFocusRequester)
                                .focusProperties { up = progressFocusRequester }
                                .onFocusChanged { if (it.isFocused) onInteraction() },
                            shape = ClickableSurfaceDefaults.shape(shape = CircleShape),
                            colors = ClickableSurfaceDefaults.colors(
                                containerColor = Color.White.copy(alpha = 0.1f),
                                contentColor = Color.White,
                                focusedContainerColor = Color.White,
                                focusedContentColor = Color.Black
                            ),
                            scale = ClickableSurfaceDefaults.scale(focusedScale = 1.15f)
                        ) {
                            Box(modifier = Modifier.fillMaxSize(), contentAlignment = Alignment.Center) {
                                Icon(
                                    imageVector = if (isPlaying) Icons.Filled.Pause else Icons.Filled.PlayArrow,
                                    contentDescription = null,
                                    modifier = Modifier.size(36.dp)
                                )
                            }
                        }
                        Spacer(modifier = Modifier.width(24.dp))
                        PlayerIconButton(
                            icon = Icons.Filled.Forward10,
                            onClick = {
                                val target = if (durationMs > 0L) minOf(durationMs, positionMs + 10_000L) else positionMs + 10_000L
                                onInteraction()
                                onSeek(target)
                            },
                            onFocused = onInteraction
                        )
                    }
                    Row(
                        modifier = Modifier.align(Alignment.CenterEnd),
                        verticalAlignment = Alignment.CenterVertically
                    ) {
                        PlayerIconButton(
                            icon = Icons.Filled.Audiotrack,
                            onClick = {
                                onInteraction()
                                onAudioTracks()
                            },
                            onFocused = onInteraction
                        )
                        PlayerIconButton(
                            icon = Icons.Filled.Subtitles,
                            onClick = {
                                onInteraction()
                                onSubtitleTracks()
                            },
                            onFocused = onInteraction
                        )
                        // Ordinals 0, 1 and 2 map to the three icons; a scale mode with a higher
                        // ordinal would throw here.
                        val scaleIcon = when (contentScale.ordinal) {
                            0 -> Icons.Filled.AspectRatio
                            1 -> Icons.Filled.Fullscreen
                            2 -> Icons.Filled.ZoomOutMap
                            else -> throw NoWhenBranchMatchedException()
                        }
                        PlayerIconButton(
                            icon = scaleIcon,
                            onClick = {
                                onInteraction()
                                onToggleScale()
                            },
                            onFocused = onInteraction
                        )
                    }
                }
            }
        }
    }
}

/**
 * One row of a track list. When selected it gets a check icon, a tinted background and the
 * semantics selected flag, so accessibility services report the choice; when focused it fills with
 * the accent color.
 */
@Composable
fun StatusBadge(text: String, selected: Boolean, onClick: () -> Unit) {
    Surface(
        onClick = onClick,
        modifier = Modifier.fillMaxWidth().semantics { this.selected = selected },
        shape = ClickableSurfaceDefaults.shape(shape = RoundedCornerShape(12.dp)),
        colors = ClickableSurfaceDefaults.colors(
            containerColor = if (selected) AccentColor.copy(alpha = 0.15f) else Color.Transparent,
            contentColor = if (selected) AccentColor else Color.White,
            focusedContainerColor = AccentColor,
            focusedContentColor = Color.Black
        ),
        scale = ClickableSurfaceDefaults.scale(focusedScale = 1.05f)
    ) {
        Row(
            modifier = Modifier.padding(horizontal = 20.dp, vertical = 14.dp),
            verticalAlignment = Alignment.CenterVertically
        ) {
            if (selected) {
                Icon(
                    imageVector = Icons.Filled.Check,
                    contentDescription = null,
                    modifier = Modifier.size(20.dp)
                )
                Spacer(modifier = Modifier.width(16.dp))
            }
            Text(
                text = text,
                overflow = TextOverflow.Ellipsis,
                maxLines = 1,
                style = MaterialTheme.typography.bodyLarge
            )
        }
    }
}

/**
 * Modal list of audio or subtitle tracks drawn as StatusBadge rows. Choosing a row only reports
 * the track id; closing the dialog is left to onDismiss or to the caller's onTrackSelected.
 */
@Composable
fun TrackSelector(
    label: String,
    tracks: List<MediaPlayer.TrackDescription>,
    selectedId: Int,
    onDismiss: () -> Unit,
    onTrackSelected: (Int) -> Unit,
    includeDisabled: Boolean = false
) {
    Dialog(onDismissRequest = onDismiss) {
        Box(modifier = Modifier.fillMaxSize(), contentAlignment = Alignment.Center) {
            Column(
                modifier = Modifier
                    .width(450.dp)
                    .clip(RoundedCornerShape(24.dp))
                    .background(Color(0xFF141619).copy(alpha = 0.95f))
                    .border(1.dp, Color.White.copy(alpha = 0.1f), RoundedCornerShape(24.dp))
                    .padding(32.dp)
            ) {
                Text(
                    text = label,
                    modifier = Modifier.padding(bottom = 24.dp),
                    color = Color.White,
                    fontWeight = FontWeight.Bold,
                    style = MaterialTheme.typography.titleLarge
                )
                LazyColumn(
                    modifier = Modifier.heightIn(max = 400.dp),
                    verticalArrangement = Arrangement.spacedBy(12.dp)
                ) {
                    // VLC lists the "disable" entry with id -1
                    val visibleTracks = if (includeDisabled) tracks else tracks.filter { it.id != -1 }
                    // Row text comes from TrackNameFormatter2, and a row is marked selected when
                    // its id equals selectedId; with selectedId -1 and the disable entry hidden,
                    // no row is marked.
                    items(visibleTracks) { track ->
                        StatusBadge(
                            text = TrackNameFormatter2(track),
                            selected = track.id == selectedId,
                            onClick = { onTrackSelected(track.id) }
                        )
                    }
                }
            }
        }
    }
}

/**
 * Maps a stored movie to the item the player uses. A null id becomes 0 and a null name becomes an
 * empty string. isAdult is true only when the stored value is exactly 1, so 0 or any other number
 * means not adult.
 */
fun MovieEntity.toChannelItem(): ChannelItem = ChannelItem(
    dbId = id ?: 0,
    streamId = streamId,
    name = name ?: "",
    iconUrl = streamIcon,
    streamUrl = url,
    categoryId = categoryId,
    isAdult = isAdult == 1
)

/**
 * Whole seconds are used, so sub-second parts are dropped: 1 999 ms shows as 00:01. Hours appear
 * only when non-zero: 3 725 000 ms gives 01:02:05, while 125 000 ms gives 02:05. Locale.US keeps
 * the digits Western regardless of the device language.
 */
fun formatDuration(ms: Long): String {
    val totalSeconds = ms / 1000
    val hours = totalSeconds / 3600
    val minutes = (totalSeconds % 3600) / 60
    val seconds = totalSeconds % 60
    return if (hours > 0) {
        String.format(Locale.US, "%02d:%02d:%02d", hours, minutes, seconds)
    } else {
        String.format(Locale.US, "%02d:%02d", minutes, seconds)
    }
}
