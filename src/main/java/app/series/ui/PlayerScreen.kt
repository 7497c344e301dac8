/*
 * Plays series episodes with libVLC inside Compose. EpisodePlayer keeps the playback, control,
 * retry and episode-drawer state and hands the URL, start position and track choices to
 * VlcVideoPlayer. VlcVideoPlayer sends its player events back through callbacks that update that
 * state. EpisodePlayer's key block discards the player and builds a new one whenever the URL, the
 * blocked flag, the retry count or the restart counter changes. SeriesPlayerControls is an overlay
 * driven by position, duration, volume and brightness parameters that reports user actions through
 * lambdas. The top-level helpers format times, name track languages, find a next episode, build
 * episode URLs from the default playlist and apply a crop ratio by reflection.
 */
@file:JvmName("PlayerScreen")

package app.series.ui

import app.livetv2.PlaybackState as PlaybackError

import android.app.Activity
import android.content.Context
import android.media.AudioManager
import android.net.Uri
import android.view.WindowManager
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.core.tween
import androidx.compose.animation.expandHorizontally
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.animation.shrinkHorizontally
import androidx.compose.animation.slideInHorizontally
import androidx.compose.animation.slideOutHorizontally
import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.systemBarsPadding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material.icons.automirrored.filled.List
import androidx.compose.material.icons.automirrored.filled.VolumeDown
import androidx.compose.material.icons.automirrored.filled.VolumeOff
import androidx.compose.material.icons.automirrored.filled.VolumeUp
import androidx.compose.material.icons.filled.AspectRatio
import androidx.compose.material.icons.filled.Audiotrack
import androidx.compose.material.icons.filled.BrightnessHigh
import androidx.compose.material.icons.filled.BrightnessLow
import androidx.compose.material.icons.filled.BrightnessMedium
import androidx.compose.material.icons.filled.FitScreen
import androidx.compose.material.icons.filled.Forward10
import androidx.compose.material.icons.filled.Pause
import androidx.compose.material.icons.filled.PlayArrow
import androidx.compose.material.icons.filled.Replay
import androidx.compose.material.icons.filled.Replay10
import androidx.compose.material.icons.filled.SignalWifiOff
import androidx.compose.material.icons.filled.Subtitles
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.RadioButton
import androidx.compose.material3.RadioButtonDefaults
import androidx.compose.material3.Slider
import androidx.compose.material3.SliderDefaults
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableLongState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.key
import androidx.compose.runtime.mutableFloatStateOf
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableLongStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalView
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.viewinterop.AndroidView
import androidx.compose.ui.window.Dialog
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.compose.LocalLifecycleOwner
import app.livetv2.VideoScaleMode as ResizeMode
import app.playback.PlaybackAccess
import app.playback.PlaybackBlockedDialog
import playback.resume2.RestartPrompt as StartOverButton
import playback.resume2.rememberPlaybackResume as rememberPlaybackProgress
import app.ui.AccentColor as Accent
import app.ui.SurfaceColor as SurfaceCard
import app.ui.TextPrimary
import com.selnetia.core_data.database.dao.PlaylistDao
import com.selnetia.core_data.database.dao.UserDao
import com.selnetia.core_data.xtream.models.Episode
import com.selnetia.core_data.xtream.models.Season
import com.selnetia.core_data.xtream.models.SeriesDetails
import com.selnetia.smartifyiptvplayer.R
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import org.videolan.libvlc.LibVLC
import org.videolan.libvlc.Media
import org.videolan.libvlc.MediaPlayer
import org.videolan.libvlc.util.VLCVideoLayout
import java.util.Locale

// Icon button that expands a slider next to it
@Composable
fun ExpandableSlider(
    icon: ImageVector,
    value: Float,
    onValueChange: (Float) -> Unit,
    valueRange: ClosedFloatingPointRange<Float>
) {
    // Each slider instance keeps its own expanded flag, while the value stays with the caller, so
    // collapsing and reopening the slider shows the caller's current value again.
    var expanded by remember { mutableStateOf(false) }
    Row(verticalAlignment = Alignment.CenterVertically) {
        IconButton(onClick = { expanded = !expanded }) {
            Icon(icon, contentDescription = null, tint = Color.White)
        }
        // The slider appears only while expanded, at a fixed 120 dp, and uses whatever range the
        // caller passes in.
        AnimatedVisibility(visible = expanded, enter = expandHorizontally(), exit = shrinkHorizontally()) {
            Slider(
                value = value,
                onValueChange = onValueChange,
                modifier = Modifier.width(120.dp),
                valueRange = valueRange,
                colors = SliderDefaults.colors(thumbColor = Accent, activeTrackColor = Accent)
            )
        }
    }
}

/**
 * Stacks three layers in one Box: a top bar with back and title, a centre transport row, and a
 * bottom bar with the seek slider and tool buttons. Apart from the drag fraction and each slider's
 * expansion, all state comes in as parameters and every action goes out through a callback, so the
 * caller decides what a tap does.
 */
@Composable
fun SeriesPlayerControls(
    title: String,
    isPlaying: Boolean,
    isFinished: Boolean,
    isLoading: Boolean,
    positionMs: Long,
    durationMs: Long,
    volume: Int,
    maxVolume: Int,
    onVolumeChange: (Int) -> Unit,
    brightness: Float,
    onBrightnessChange: (Float) -> Unit,
    onBack: () -> Unit,
    onTogglePlay: () -> Unit,
    onSeek: (Long) -> Unit,
    onRewind: () -> Unit,
    onForward: () -> Unit,
    onAudioClick: () -> Unit,
    onSubtitleClick: () -> Unit,
    onResizeClick: () -> Unit,
    resizeMode: ResizeMode,
    onMenuClick: () -> Unit,
    isDragging: Boolean,
    onDraggingChanged: (Boolean) -> Unit
) {
    // systemBarsPadding keeps the top and bottom bars clear of the status and navigation bars.
    Box(modifier = Modifier.fillMaxSize().systemBarsPadding()) {
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .background(Brush.verticalGradient(listOf(Color.Black.copy(alpha = 0.8f), Color.Transparent)))
                .padding(16.dp),
            verticalAlignment = Alignment.CenterVertically
        ) {
            IconButton(onClick = onBack) { PlayerIcons.BackIconContent() }
            Spacer(Modifier.width(8.dp))
            Text(
                text = title,
                color = Color.White,
                fontWeight = FontWeight.Bold,
                overflow = TextOverflow.Ellipsis,
                softWrap = false,
                maxLines = 1,
                style = MaterialTheme.typography.titleMedium
            )
        }

        // While loading or finished, 64 dp spacers take the place of the rewind and forward
        // buttons, so the play button keeps its centred position.
        Row(
            modifier = Modifier.align(Alignment.Center),
            horizontalArrangement = Arrangement.spacedBy(48.dp),
            verticalAlignment = Alignment.CenterVertically
        ) {
            if (!isLoading && !isFinished) {
                IconButton(onClick = onRewind, modifier = Modifier.size(64.dp)) { PlayerIcons.SpeedIcon() }
            } else {
                Spacer(Modifier.size(64.dp))
            }
            IconButton(
                onClick = onTogglePlay,
                modifier = Modifier.size(80.dp).background(Color.Black.copy(alpha = 0.4f), CircleShape)
            ) {
                // Loading takes precedence over finished, and finished over play/pause. In the
                // finished state the Replay icon is shown, but the tap still goes to onTogglePlay.
                when {
                    isLoading -> CircularProgressIndicator(color = Color.White)
                    isFinished -> Icon(Icons.Filled.Replay, contentDescription = null, tint = Color.White)
                    else -> Icon(
                        if (isPlaying) Icons.Filled.Pause else Icons.Filled.PlayArrow,
                        // PlayPauseIcon's description.
                        contentDescription = stringResource(if (isPlaying) R.string.content_desc_pause else R.string.play_now),
                        tint = Color.White
                    )
                }
            }
            if (!isLoading && !isFinished) {
                IconButton(onClick = onForward, modifier = Modifier.size(64.dp)) { PlayerIcons.RepeatIcon() }
            } else {
                Spacer(Modifier.size(64.dp))
            }
        }

        Column(
            modifier = Modifier
                .align(Alignment.BottomCenter)
                .fillMaxWidth()
                .background(Color.Black.copy(alpha = 0.5f))
                .padding(start = 16.dp, top = 8.dp, end = 16.dp, bottom = 16.dp)
        ) {
            Row(verticalAlignment = Alignment.CenterVertically) {
                Text(formatTime(positionMs), color = Color.White, fontSize = 12.sp)
                // dragProgress holds the thumb's own fraction during a drag, so TimeChanged
                // updates arriving meanwhile cannot pull the thumb back to the playing position.
                var dragProgress by remember { mutableFloatStateOf(0f) }
                // The slider works on a 0..1 fraction (its default range): position 30 000 of
                // duration 120 000 gives 0.25. An unknown duration of 0 gives 0 instead of
                // dividing by zero.
                val progress = if (isDragging) dragProgress else if (durationMs > 0L) positionMs.toFloat() / durationMs else 0f
                Slider(
                    value = progress,
                    onValueChange = {
                        dragProgress = it
                        onDraggingChanged(true)
                    },
                    modifier = Modifier.weight(1f).padding(horizontal = 12.dp),
                    onValueChangeFinished = {
                        onSeek((dragProgress * durationMs).toLong())
                        onDraggingChanged(false)
                    },
                    colors = SliderDefaults.colors(thumbColor = Accent, activeTrackColor = Accent)
                )
                Text(formatTime(durationMs), color = Color.White, fontSize = 12.sp)
            }

            Row(
                modifier = Modifier.fillMaxWidth(),
                horizontalArrangement = Arrangement.SpaceBetween,
                verticalAlignment = Alignment.CenterVertically
            ) {
                Row(verticalAlignment = Alignment.CenterVertically) {
                    // The icon follows the brightness thresholds: 0.7 shows high, 0.5 medium and
                    // 0.2 low. Exactly 0.66 still counts as medium because the test is strictly
                    // greater than.
                    ExpandableSlider(
                        icon = if (brightness > 0.66f) Icons.Filled.BrightnessHigh
                        else if (brightness > 0.33f) Icons.Filled.BrightnessMedium
                        else Icons.Filled.BrightnessLow,
                        value = brightness,
                        onValueChange = onBrightnessChange,
                        valueRange = 0.01f..1f
                    )
                    // maxVolume / 2 is integer division: with a maximum of 15 the split is at 7,
                    // so 6 shows the down icon and 7 the up icon.
                    val volumeIcon = if (volume == 0) Icons.AutoMirrored.Filled.VolumeOff
                    else if (volume < maxVolume / 2) Icons.AutoMirrored.Filled.VolumeDown
                    else Icons.AutoMirrored.Filled.VolumeUp
                    ExpandableSlider(
                        icon = volumeIcon,
                        value = volume.toFloat(),
                        onValueChange = { onVolumeChange(it.toInt()) },
                        valueRange = 0f..maxVolume.toFloat()
                    )
                }
                Row(verticalAlignment = Alignment.CenterVertically) {
                    IconButton(onClick = onMenuClick) { PlayerIcons.EpisodesIcon() }
                    IconButton(onClick = onAudioClick) { PlayerIcons.AudioIcon() }
                    IconButton(onClick = onSubtitleClick) { PlayerIcons.SubtitleIcon() }
                    // Only Fit shows the fit-screen icon; every other resize mode shares the
                    // aspect-ratio icon.
                    IconButton(onClick = onResizeClick) {
                        Icon(
                            when (resizeMode) {
                                ResizeMode.Fit -> Icons.Filled.FitScreen
                                else -> Icons.Filled.AspectRatio
                            },
                            // ResizeModeIcon's description.
                            contentDescription = stringResource(R.string.content_desc_resize),
                            tint = Color.White
                        )
                    }
                }
            }
        }
    }
}

/**
 * Root of the episode screen. Most state lives in remember slots, and many slots are passed as
 * MutableState objects into helper classes so those helpers can write back. Flow: an access check
 * and a loader fill the blocked flag, autoplay setting, series details and season. The progress
 * session gates creation of the player. Player events drive the status, which in turn drives
 * retries, spinners, the ended state and autoplay.
 */
@Suppress("DEPRECATION")
@Composable
fun EpisodePlayer(
    seriesId: Int, seriesName: String, initialEpisode: Episode,
    initialUrl: String, initialUserAgent: String, isFavorite: Boolean,
    onBack: () -> Unit
) {
    val context = LocalContext.current
    val view = LocalView.current
    // activity and window are null when the context is not an Activity. Keep-screen-on then does
    // nothing, and brightness falls back to 0.5.
    val activity = context as? Activity
    val window = activity?.window
    val scope = rememberCoroutineScope()

    // =========================================================
    // 1. STATE
    // =========================================================
    val isPlaybackBlockedState = remember { mutableStateOf(false) }
    // Starts false; set once by the check at launch and afterwards by the update stream, and the
    // dialog shows whatever the flag holds.
    var isPlaybackBlocked by isPlaybackBlockedState
    val savedPositionMs = remember { mutableLongStateOf(0L) }

    // The dialog receives the current flag value and is placed ahead of the player content.
    PlaybackBlockedDialog(isPlaybackBlocked)

    LaunchedEffect(Unit) {
        isPlaybackBlocked = PlaybackAccess.isBlocked(context)
    }

    // Keep the screen on while the player is shown
    DisposableEffect(Unit) {
        window?.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
        onDispose {
            // Clearing the flag on dispose gives the device its normal screen timeout again once
            // the player leaves composition.
            window?.clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
        }
    }

    val currentEpisode = remember { mutableStateOf(initialEpisode) }
    val currentUrl = remember { mutableStateOf(initialUrl) }
    // Starts as LOADING, so the spinner shows until the first player event arrives.
    val playbackStatusState = remember { mutableStateOf(PlaybackError.LOADING) }
    var playbackStatus by playbackStatusState
    val isDraggingState = remember { mutableStateOf(false) }
    var isDragging by isDraggingState
    val isNextEpisodeLoadingState = remember { mutableStateOf(false) }
    var isNextEpisodeLoading by isNextEpisodeLoadingState
    val resizeMode = remember { mutableStateOf(ResizeMode.Fit) }
    // The track lists stay empty until the player reports them on Playing or Vout.
    val audioTracks = remember { mutableStateOf<List<MediaPlayer.TrackDescription>>(emptyList()) }
    val subtitleTracks = remember { mutableStateOf<List<MediaPlayer.TrackDescription>>(emptyList()) }
    // -1 means no track id known yet; the track dialogs also write -1 when "None" is chosen.
    val selectedAudioTrack = remember { mutableIntStateOf(-1) }
    val selectedSubtitleTrack = remember { mutableIntStateOf(-1) }
    // Stays null until the first Playing or Vout event hands over the player; the overlay is told
    // whether it is still null.
    val mediaPlayer = remember { mutableStateOf<MediaPlayer?>(null) }
    val isPlaying = remember { mutableStateOf(true) }
    val currentPositionMs = remember { mutableLongStateOf(0L) }
    val currentDurationMs = remember { mutableLongStateOf(0L) }

    // Each episode gets its own progress key, e.g. series 12 and episode id 345 give
    // "series:12:episode:345". The key changes whenever currentEpisode changes.
    val progressKey = "series:" + seriesId + ":episode:" + currentEpisode.value.id
    // The third argument is true only while the status is PLAYING, so no other status counts as
    // playing for the progress tracker.
    val progress = rememberPlaybackProgress("episode", progressKey, playbackStatus == PlaybackError.PLAYING, null)
    // Part of the player's key block: bumping it rebuilds the player even when the URL is
    // unchanged.
    val restartCounter = remember { mutableIntStateOf(0) }

    val keepControlsVisible = remember { mutableStateOf(false) }
    val restartPlayback: () -> Unit = PlaybackResetAction(progress, currentPositionMs, keepControlsVisible, playbackStatusState, restartCounter)

    // Finished means within one second of a known end: with duration 600 000, position 599 000 is
    // finished and 598 999 is not. A duration of 0 never counts as finished.
    val isFinished = remember(currentPositionMs.longValue, currentDurationMs.longValue) {
        currentDurationMs.longValue > 0L && currentPositionMs.longValue >= currentDurationMs.longValue - 1000
    }

    val controlsVisibleState = remember { mutableStateOf(true) }
    var controlsVisible by controlsVisibleState
    val showAudioDialog = remember { mutableStateOf(false) }
    val showSubtitleDialog = remember { mutableStateOf(false) }
    val showEpisodes = remember { mutableStateOf(false) }
    val seriesDetails = remember { mutableStateOf<SeriesDetails?>(null) }
    val currentSeason = remember { mutableStateOf<Season?>(null) }
    val seasonEpisodes = remember { mutableStateOf<List<Episode>>(emptyList()) }
    val selectedSeasonIndex = remember { mutableIntStateOf(-1) }
    // Nullable and starts true; forceShowControls treats any value other than true, including
    // null, as autoplay off.
    val isAutoplayEnabled = remember { mutableStateOf<Boolean?>(true) }
    // Stays -1 until the loader writes the playlist's id.
    val playlistId = remember { mutableIntStateOf(-1) }
    // Bumped on each accepted tap and used as a key of the auto-hide effect, so every tap restarts
    // the five-second timer.
    val interactionCount = remember { mutableIntStateOf(0) }

    // The AudioManager is fetched on every recomposition, but the maximum volume is remembered
    // once.
    val audioManager = context.getSystemService(Context.AUDIO_SERVICE) as AudioManager
    val maxVolume = remember { audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC) }
    // Starts from the system's music-stream volume; rememberSaveable carries it across
    // configuration changes.
    val volume = rememberSaveable { mutableIntStateOf(audioManager.getStreamVolume(AudioManager.STREAM_MUSIC)) }
    val brightness = rememberSaveable {
        // A negative window brightness (the "follow system" value) is replaced by 0.5, so the
        // slider always starts inside its range.
        mutableFloatStateOf(window?.attributes?.screenBrightness?.takeIf { it >= 0f } ?: 0.5f)
    }

    // Keyed on the episode, so switching episodes creates a new counter at 0 and gives the new
    // episode its own three attempts.
    val retryCountState = remember(currentEpisode.value) { mutableIntStateOf(0) }
    var retryCount by retryCountState
    // Seconds left before the next retry, shown in the error spinner text.
    val retryCountdown = remember { mutableIntStateOf(0) }

    // =========================================================
    // 2. EFFECTS
    // =========================================================

    // Automatic retry after a playback error
    LaunchedEffect(playbackStatus, isPlaybackBlocked, retryCount) {
        // Example: on the first ERROR, with retryCount 0, the countdown shows 3, 2, 1 over three
        // seconds, then retryCount becomes 1 and the key block builds a fresh player. After the
        // third increment retryCount is 3, no more retries run, and the no-signal overlay appears.
        // If the status changes mid-countdown, the effect restarts and that attempt is not
        // counted. Blocked playback never retries.
        if (playbackStatus == PlaybackError.ERROR && !isPlaybackBlocked && retryCount < 3) {
            for (seconds in 3 downTo 1) {
                retryCountdown.intValue = seconds
                delay(1000)
            }
            retryCount++
        }
    }

    LaunchedEffect(playbackStatus, currentUrl.value, retryCount) {
        // A blank URL cannot play, so LOADING turns into ERROR and feeds the retry loop. For
        // example, with no default playlist buildEpisodeUrl returns "". The status then stays
        // ERROR through three countdowns and ends on the no-signal overlay.
        if (playbackStatus == PlaybackError.LOADING && currentUrl.value.isBlank()) {
            playbackStatus = PlaybackError.ERROR
        }
    }

    LaunchedEffect(Unit) {
        // Collects for as long as the screen is composed, so access changes arrive while playing;
        // each change also rebuilds the player through the key block.
        PlaybackAccess.blockedUpdates(context).collect { isPlaybackBlocked = it }
    }

    // The playlist's autoplay setting, the series' details and the episode's season (else the
    // first season) come from the default playlist.
    LaunchedEffect(Unit) {
        SeriesPlayerLoader(context, seriesId, playlistId, isAutoplayEnabled, seriesDetails, currentEpisode, currentSeason).load()
    }

    LaunchedEffect(currentSeason.value) {
        val season = currentSeason.value ?: return@LaunchedEffect
        // Episodes are looked up by the season number as a string key; a season that has no entry
        // gives an empty list.
        seasonEpisodes.value = seriesDetails.value?.episodes?.get(season.seasonNumber.toString()).orEmpty()
    }

    // Hide the controls after a period without interaction
    LaunchedEffect(controlsVisible, isDragging, keepControlsVisible.value, interactionCount.intValue) {
        // Any change of visibility, dragging, the ended state or a tap restarts the timer.
        // Dragging or a forced ended state keeps the controls on screen.
        if (controlsVisible && !isDragging && !keepControlsVisible.value) {
            delay(5000)
            controlsVisible = false
        }
    }

    // =========================================================
    // 3. HELPERS
    // =========================================================
    fun resetPlayback(episode: Episode, season: Season? = null) {
        season?.let { currentSeason.value = it }
        currentEpisode.value = episode
        currentUrl.value = buildEpisodeUrl(context, episode)
        playbackStatus = PlaybackError.LOADING
        savedPositionMs.longValue = 0L
        isDragging = false
        controlsVisible = false
        currentPositionMs.longValue = 0L
        currentDurationMs.longValue = 0L
        isPlaying.value = false
        retryCount = 0
    }

    // =========================================================
    // 4. ROOT UI
    // =========================================================
    Box(
        modifier = Modifier
            .fillMaxSize()
            .background(Color.Black)
            .clickable(interactionSource = remember { MutableInteractionSource() }, indication = null) {
                // A tap toggles the controls unless in favourite mode or with all retries used up;
                // the no-signal overlay handles its own taps instead.
                if (!isFavorite && !(playbackStatus == PlaybackError.ERROR && retryCount >= 3)) {
                    controlsVisible = !controlsVisible
                    interactionCount.intValue++
                }
            }
    ) {
        // A change of URL, blocked flag, retry count or restart counter disposes the current
        // VlcVideoPlayer, which releases its libVLC objects, and composes a new one that starts
        // fresh.
        key(currentUrl.value, isPlaybackBlocked, retryCount, restartCounter.intValue) {
            // The player waits for a progress session, so the start position is read from that
            // session when the player is created.
            if (progress.session != null) {
                VlcVideoPlayer(
                    url = if (isPlaybackBlocked) "" else currentUrl.value,
                    userAgent = initialUserAgent,
                    resizeMode = resizeMode.value,
                    audioTrackId = selectedAudioTrack.intValue,
                    subtitleTrackId = selectedSubtitleTrack.intValue,
                    startPositionMs = progress.session?.position ?: 0L,
                    isFavorite = isFavorite,
                    onTracksLoaded = { audio, subtitles, audioId, subtitleId, player ->
                        audioTracks.value = audio
                        subtitleTracks.value = subtitles
                        selectedAudioTrack.intValue = audioId
                        selectedSubtitleTrack.intValue = subtitleId
                        mediaPlayer.value = player
                    },
                    onProgress = ProgressUpdater(progress, currentPositionMs, currentDurationMs, isPlaybackBlockedState, savedPositionMs),
                    onStateChange = { state ->
                        playbackStatus = state
                        if (state == PlaybackError.PLAYING) isNextEpisodeLoading = false
                    },
                    onPlayingChanged = { isPlaying.value = it },
                    // The playlist's "autoplay next" setting chooses between the next episode
                    // (three seconds later) and the ended state.
                    onEndReached = PlaybackCompletionAction(
                        progress, scope, currentPositionMs, currentDurationMs, playbackStatusState, isAutoplayEnabled,
                        seriesDetails, currentEpisode, isNextEpisodeLoadingState, controlsVisibleState, keepControlsVisible,
                        isPlaying, context, currentSeason, currentUrl, savedPositionMs, retryCountState
                    )
                )
            }
        }

        // The restart prompt follows the progress tracker's flag and is never shown in favourite
        // mode.
        if (progress.showRestart && !isFavorite) {
            StartOverButton(
                progress.restartSeconds,
                Modifier.align(Alignment.CenterEnd).padding(end = 24.dp),
                false,
                restartPlayback
            )
        }

        val forceShowControls = remember(isFinished, isAutoplayEnabled.value, seriesDetails.value, currentEpisode.value) {
            // The controls are held on screen only at the end of an episode with no autoplay to
            // follow: autoplay off or null, or no next episode (the last episode of the last
            // season).
            isFinished && (isAutoplayEnabled.value != true || !hasNextEpisode(seriesDetails, currentEpisode))
        }
        // The ended state follows the position too, so an episode picked in the drawer (its time
        // starts at 0) clears it.
        LaunchedEffect(forceShowControls, currentEpisode.value) { keepControlsVisible.value = forceShowControls }

        // Favourite mode and next-episode loading always hide the controls. After the retries are
        // used up only a tap shows them; otherwise a tap, an active drag or the ended state does.
        val showControls = remember(
            controlsVisible, isDragging, forceShowControls, playbackStatus, retryCount, isNextEpisodeLoading, isFavorite
        ) {
            if (!isFavorite && !isNextEpisodeLoading) {
                if (playbackStatus == PlaybackError.ERROR && retryCount >= 3) {
                    controlsVisible
                } else {
                    controlsVisible || isDragging || forceShowControls
                }
            } else {
                false
            }
        }

        AnimatedVisibility(
            visible = showControls,
            enter = fadeIn(),
            exit = if (isNextEpisodeLoading) fadeOut(tween(0)) else fadeOut()
        ) {
            // The loading state lasts until the first Playing event hands over the player. Resize
            // cycles Fit, Fill and Zoom: Fit clears crop and aspect ratio, Fill sets the view's
            // ratio, Zoom crops to it. The title is "series - episode".
            SeriesOverlayContent(
                seriesName, mediaPlayer.value == null, maxVolume, audioManager, volume, brightness, window, onBack,
                restartPlayback, scope, view, currentEpisode, isPlaying, keepControlsVisible, currentPositionMs,
                currentDurationMs, interactionCount, mediaPlayer, audioTracks, showAudioDialog, subtitleTracks,
                showSubtitleDialog, resizeMode, showEpisodes, isDraggingState
            ).invoke(this)
        }

        // && binds tighter than ||, so the spinner shows for LOADING, for ERROR with retries left,
        // or while the next episode loads, and never in favourite mode.
        if ((playbackStatus == PlaybackError.LOADING
                    || playbackStatus == PlaybackError.ERROR && retryCount < 3
                    || isNextEpisodeLoading) && !isFavorite
        ) {
            Box(modifier = Modifier.fillMaxSize(), contentAlignment = Alignment.Center) {
                Column(horizontalAlignment = Alignment.CenterHorizontally) {
                    CircularProgressIndicator(color = Accent)
                    if (playbackStatus == PlaybackError.ERROR) {
                        Spacer(Modifier.height(16.dp))
                        // The string receives the countdown seconds, the attempt number about to
                        // run (retryCount + 1) and the limit of 3.
                        Text(
                            text = stringResource(
                                R.string.playback_error_retrying,
                                retryCountdown.intValue, retryCount + 1, 3
                            ),
                            color = Color.White,
                            fontSize = 14.sp,
                            textAlign = TextAlign.Center
                        )
                    } else if (isNextEpisodeLoading) {
                        Spacer(Modifier.height(16.dp))
                        Text(
                            text = stringResource(R.string.next_episode_loading),
                            color = Color.White,
                            fontSize = 16.sp,
                            fontWeight = FontWeight.Bold,
                            textAlign = TextAlign.Center
                        )
                    }
                }
            }
        }

        // Shown once three retries have failed. It covers the player, and its own tap handler
        // toggles the controls because the root's tap handler is disabled in this state.
        if (playbackStatus == PlaybackError.ERROR && retryCount >= 3 && !isFavorite) {
            Box(
                modifier = Modifier
                    .fillMaxSize()
                    .background(Color.Black.copy(alpha = 0.5f))
                    .clickable(interactionSource = remember { MutableInteractionSource() }, indication = null) {
                        controlsVisible = !controlsVisible
                    },
                contentAlignment = Alignment.Center
            ) {
                Column(horizontalAlignment = Alignment.CenterHorizontally) {
                    Icon(
                        Icons.Filled.SignalWifiOff,
                        contentDescription = null,
                        modifier = Modifier.size(48.dp),
                        tint = Color.Red
                    )
                    Spacer(Modifier.height(16.dp))
                    Text(
                        text = stringResource(R.string.player_no_signal),
                        color = Color.White,
                        fontSize = 18.sp,
                        fontWeight = FontWeight.Bold
                    )
                    Spacer(Modifier.height(24.dp))
                    // The only way forward from here is back; a new player comes only from a
                    // changed URL, blocked flag or restart counter.
                    Button(onClick = onBack, colors = ButtonDefaults.buttonColors(containerColor = Accent)) {
                        Icon(Icons.AutoMirrored.Filled.ArrowBack, contentDescription = null)
                    }
                }
            }
        }

        // The drawer slides in from the right edge by its full width, and it is never shown in
        // favourite mode.
        AnimatedVisibility(
            visible = showEpisodes.value && !isFavorite,
            enter = slideInHorizontally { it },
            exit = slideOutHorizontally { it }
        ) {
            // A tap outside the 480 dp panel closes the drawer. The seasons take 0.42 of its width
            // and the chosen season's episodes the rest; choosing an episode plays it in a fresh
            // player and closes the drawer.
            Box(
                modifier = Modifier.fillMaxSize().clickable(
                    interactionSource = remember { MutableInteractionSource() }, indication = null
                ) { showEpisodes.value = false }
            ) {
                Surface(
                    modifier = Modifier.align(Alignment.CenterEnd).fillMaxHeight().width(480.dp),
                    shape = RoundedCornerShape(topStart = 16.dp, bottomStart = 16.dp),
                    color = Color.Black.copy(alpha = 0.75f),
                    shadowElevation = 12.dp
                ) {
                    Row(modifier = Modifier.fillMaxSize()) {
                        val seasonListState = rememberLazyListState()
                        // Runs again when the season changes or the drawer opens, with the list
                        // state and this coroutine scope handed to the task.
                        LaunchedEffect(currentSeason.value, showEpisodes.value) {
                            SeasonSyncTask(seasonListState, showEpisodes, currentSeason, seriesDetails)(this)
                        }
                        LazyColumn(
                            modifier = Modifier.weight(0.42f).fillMaxHeight().background(Color.Black.copy(alpha = 0.85f)),
                            state = seasonListState,
                            contentPadding = PaddingValues(vertical = 12.dp),
                            content = SeasonListBuilder(seriesDetails, currentSeason)
                        )
                        Column(modifier = Modifier.weight(0.58f).fillMaxHeight()) {
                            Text(
                                text = stringResource(R.string.episodes),
                                modifier = Modifier.padding(16.dp),
                                color = Accent,
                                fontWeight = FontWeight.Bold,
                                style = MaterialTheme.typography.titleSmall
                            )
                            HorizontalDivider(color = Color.White.copy(alpha = 0.1f))
                            val episodeListState = rememberLazyListState()
                            // Runs again when the episode list, the playing episode or the
                            // drawer's visibility changes.
                            LaunchedEffect(seasonEpisodes.value, currentEpisode.value, showEpisodes.value) {
                                scrollToSelectedEpisodeCoroutine(episodeListState, showEpisodes, seasonEpisodes, currentEpisode)
                            }
                            LazyColumn(
                                modifier = Modifier.fillMaxSize(),
                                state = episodeListState,
                                contentPadding = PaddingValues(vertical = 8.dp),
                                content = SeriesLazyListContent(
                                    seasonEpisodes, context, retryCountState, currentEpisode, currentUrl, showEpisodes,
                                    playbackStatusState, savedPositionMs, isDraggingState
                                )
                            )
                        }
                    }
                }
            }
        }
    }

    if (showAudioDialog.value && !isFavorite) {
        // The selected row is found by comparing ids with the chosen track. Choosing "None" gives
        // null, which is stored as -1, and the player effect keyed on that id applies the change.
        TrackSelectionDialog(
            titleRes = R.string.select_audio,
            icon = Icons.Filled.Audiotrack,
            items = audioTracks.value,
            selectedItem = audioTracks.value.firstOrNull { it.id == selectedAudioTrack.intValue },
            onItemSelected = {
                selectedAudioTrack.intValue = (it as MediaPlayer.TrackDescription?)?.id ?: -1
                showAudioDialog.value = false
            },
            onDismissRequest = { showAudioDialog.value = false },
            itemLabel = { languageDisplayName((it as MediaPlayer.TrackDescription).name) }
        )
    }
    if (showSubtitleDialog.value && !isFavorite) {
        // Same flow as the audio dialog, with dividers between subtitle rows.
        TrackSelectionDialog(
            titleRes = R.string.select_subtitle,
            icon = Icons.Filled.Subtitles,
            items = subtitleTracks.value,
            selectedItem = subtitleTracks.value.firstOrNull { it.id == selectedSubtitleTrack.intValue },
            onItemSelected = {
                selectedSubtitleTrack.intValue = (it as MediaPlayer.TrackDescription?)?.id ?: -1
                showSubtitleDialog.value = false
            },
            onDismissRequest = { showSubtitleDialog.value = false },
            itemLabel = { languageDisplayName((it as MediaPlayer.TrackDescription).name) },
            showDividers = true
        )
    }
}

// -------------------------------------------------------------------------
fun hasNextEpisode(
    seriesDetails: MutableState<SeriesDetails?>,
    currentEpisode: MutableState<Episode>
): Boolean {
    // No details loaded means no next episode, so autoplay cannot start before the loader
    // finishes.
    val details = seriesDetails.value ?: return false

    val seasonNum = currentEpisode.value.season

    // Episode lists are keyed by the season number as a string; a missing season counts as empty.
    val currentList = details.episodes[seasonNum.toString()] ?: emptyList()

    val currentIndex = currentList.indexOfFirst { it.id == currentEpisode.value.id }
    // Example: in a season of 10 episodes, index 8 has a successor and index 9 does not. An
    // episode that is not in the list falls through to the next-season check.
    if (currentIndex != -1 && currentIndex < currentList.size - 1) {
        return true
    }

    // Only the season numbered exactly one higher counts: after season 2, a series with seasons 2
    // and 4 has no next episode.
    val nextSeasonMeta = details.seasons.find { it.seasonNumber == seasonNum + 1 }
    if (nextSeasonMeta != null) {
        val nextSeasonList = details.episodes[nextSeasonMeta.seasonNumber.toString()]
        // A next season that is listed but has no episodes, or an empty list, does not count.
        if (!nextSeasonList.isNullOrEmpty()) {
            return true
        }
    }

    return false
}

/**
 * Starts [episode] (of [season], when it changes season) in a fresh player, as the next episode
 * of [PlayNextEpisodeCoroutine]: its URL, the loading state, no saved or shown position, the
 * controls hidden and released, and a new retry budget.
 */
fun resetPlayback(
    context: Context,
    seasonState: MutableState<Season?>,
    episodeState: MutableState<Episode?>,
    urlState: MutableState<String?>,
    statusState: MutableState<PlaybackError?>,
    savedPositionMs: MutableLongState,
    keepControlsVisible: MutableState<Boolean>,
    controlsVisible: MutableState<Boolean>,
    durationMs: MutableLongState,
    positionMs: MutableLongState,
    isPlaying: MutableState<Boolean>,
    retryCount: MutableIntState,
    episode: Episode,
    season: Season?
) {
    // A null season leaves the current season unchanged, so an episode in the same season keeps
    // the drawer's selection.
    season?.let { seasonState.value = it }
    episodeState.value = episode
    urlState.value = buildEpisodeUrl(context, episode)
    // LOADING shows the spinner until the new player reports PLAYING.
    statusState.value = PlaybackError.LOADING
    savedPositionMs.longValue = 0L
    // Clearing the ended flag and the controls, with position and duration back at 0, leaves
    // isFinished false for the new episode.
    keepControlsVisible.value = false
    controlsVisible.value = false
    positionMs.longValue = 0L
    durationMs.longValue = 0L
    isPlaying.value = false
    // The retry counter goes back to 0, so an episode that fails starts a new three-attempt
    // countdown.
    retryCount.intValue = 0
}

/**
 * A tap on the row and a tap on the radio button both call onClick, so either one selects the
 * option.
 */
@Composable
fun TrackOptionRow(label: String, selected: Boolean, onClick: () -> Unit) {
    Surface(
        modifier = Modifier.fillMaxWidth().clickable { onClick() },
        shape = RoundedCornerShape(12.dp),
        color = if (selected) Accent.copy(alpha = 0.1f) else Color.Transparent,
        border = if (selected) BorderStroke(1.dp, Accent.copy(alpha = 0.5f)) else null
    ) {
        Row(
            modifier = Modifier.padding(horizontal = 12.dp, vertical = 4.dp),
            verticalAlignment = Alignment.CenterVertically
        ) {
            RadioButton(
                selected = selected,
                onClick = onClick,
                colors = RadioButtonDefaults.colors(selectedColor = Accent, unselectedColor = Color.Gray)
            )
            Spacer(Modifier.width(12.dp))
            Text(
                text = label,
                color = if (selected) Accent else TextPrimary,
                fontWeight = if (selected) FontWeight.Bold else FontWeight.Normal,
                style = MaterialTheme.typography.bodyLarge
            )
        }
    }
}

/**
 * Items are untyped; selection is tested with == against selectedItem, and the caller supplies the
 * cast inside itemLabel. Dismissing the dialog calls only onDismissRequest, so nothing is
 * selected.
 */
@Composable
fun TrackSelectionDialog(
    titleRes: Int,
    icon: ImageVector?,
    items: List<Any>,
    selectedItem: Any?,
    onItemSelected: (Any?) -> Unit,
    onDismissRequest: () -> Unit,
    itemLabel: @Composable (Any) -> String,
    showDividers: Boolean = false
) {
    Dialog(onDismissRequest = onDismissRequest) {
        Card(
            modifier = Modifier.width(350.dp),
            shape = RoundedCornerShape(16.dp),
            colors = CardDefaults.cardColors(containerColor = SurfaceCard)
        ) {
            Column(modifier = Modifier.padding(16.dp)) {
                Row(verticalAlignment = Alignment.CenterVertically) {
                    if (icon != null) {
                        Icon(icon, contentDescription = null, tint = Accent)
                        Spacer(Modifier.width(8.dp))
                    }
                    Text(
                        text = stringResource(titleRes),
                        color = TextPrimary,
                        style = MaterialTheme.typography.titleMedium
                    )
                }
                Spacer(Modifier.height(12.dp))
                LazyColumn {
                    // "None" comes first, chosen while no item is; it reports null.
                    item { with(NoneOptionItem(selectedItem, onItemSelected)) { Content() } }
                    // Each row is marked as selected by equality with selectedItem; a tap reports
                    // the item itself.
                    itemsIndexed(items) { index, item ->
                        TrackOptionRow(itemLabel(item), item == selectedItem) { onItemSelected(item) }
                        // Dividers go only between rows: with three items they follow indices 0
                        // and 1.
                        if (showDividers && index < items.size - 1) {
                            HorizontalDivider()
                        }
                    }
                }
            }
        }
    }
}

/**
 * Owns one LibVLC and one MediaPlayer for its time in composition and releases both on dispose;
 * the caller gets fresh ones by re-keying. Player events are translated into status, playing,
 * progress, track and end callbacks. The lifecycle pauses and resumes playback, and separate
 * effects apply track ids and load the URL.
 */
@Composable
fun VlcVideoPlayer(
    url: String,
    userAgent: String,
    resizeMode: ResizeMode,
    audioTrackId: Int,
    subtitleTrackId: Int,
    startPositionMs: Long,
    isFavorite: Boolean,
    onTracksLoaded: (List<MediaPlayer.TrackDescription>, List<MediaPlayer.TrackDescription>, Int, Int, MediaPlayer) -> Unit,
    onProgress: (Long, Long) -> Unit,
    onStateChange: (PlaybackError) -> Unit,
    onPlayingChanged: (Boolean) -> Unit,
    onEndReached: () -> Unit
) {
    val context = LocalContext.current
    val lifecycleOwner = LocalLifecycleOwner.current
    val activity = context as? Activity
    val scope = rememberCoroutineScope()

    // Both caching options ask libVLC for 5000 ms of file and network buffering.
    val libVlc = remember { LibVLC(context, arrayListOf("--file-caching=5000", "--network-caching=5000")) }
    val player = remember { MediaPlayer(libVlc) }

    // The event listener is set only once, so it reads the callbacks through updated state and
    // always calls the latest lambdas the parent passed.
    val currentOnStateChange by rememberUpdatedState(onStateChange)
    val currentOnTracksLoaded by rememberUpdatedState(onTracksLoaded)
    val currentOnProgress by rememberUpdatedState(onProgress)
    val currentOnPlayingChanged by rememberUpdatedState(onPlayingChanged)
    val currentOnEndReached by rememberUpdatedState(onEndReached)

    // The start position and the seek flag are remembered per URL, so one seek happens on the
    // first Playing event of each media.
    val startPosition = remember(url) { startPositionMs }
    val hasSeeked = remember(url) { mutableStateOf(false) }
    val videoLayout = remember { mutableStateOf<VLCVideoLayout?>(null) }

    DisposableEffect(player) {
        player.setEventListener { event ->
            when (event.type) {
                MediaPlayer.Event.Playing -> {
                    if (!hasSeeked.value) {
                        hasSeeked.value = true
                        // Seeks once, only when a positive start position exists. The seek runs in
                        // the composition's coroutine scope, not inside the event handler.
                        if (startPosition > 0L) scope.launch { player.time = startPosition }
                    }
                    currentOnStateChange(PlaybackError.PLAYING)
                    currentOnPlayingChanged(true)
                    // Tracks are reported on every Playing event, with null track arrays turned
                    // into empty lists.
                    currentOnTracksLoaded(
                        player.audioTracks?.toList().orEmpty(),
                        player.spuTracks?.toList().orEmpty(),
                        player.audioTrack,
                        player.spuTrack,
                        player
                    )
                }
                // Opening, and buffering below 100, show the loading spinner; a video output marks
                // playing, and reports the tracks again as Playing does.
                MediaPlayer.Event.Opening -> currentOnStateChange(PlaybackError.LOADING)
                // Buffering at 100 percent counts as playing; anything lower shows the loading
                // spinner again.
                MediaPlayer.Event.Buffering ->
                    currentOnStateChange(if (event.buffering >= 100f) PlaybackError.PLAYING else PlaybackError.LOADING)
                MediaPlayer.Event.Vout -> {
                    if (event.voutCount > 0) currentOnStateChange(PlaybackError.PLAYING)
                    currentOnTracksLoaded(player.audioTracks?.toList().orEmpty(), player.spuTracks?.toList().orEmpty(), player.audioTrack, player.spuTrack, player)
                }
                // Paused and Stopped only clear the playing flag and leave the status as it is.
                MediaPlayer.Event.Paused, MediaPlayer.Event.Stopped -> currentOnPlayingChanged(false)
                // Position and length go to the progress callback in milliseconds on each time
                // change.
                MediaPlayer.Event.TimeChanged -> currentOnProgress(player.time, player.length)
                MediaPlayer.Event.EndReached -> currentOnEndReached()
                MediaPlayer.Event.EncounteredError -> currentOnStateChange(PlaybackError.ERROR)
            }
        }
        onDispose {
            // The listener is removed before stop, so events raised by stopping and releasing
            // cannot reach the parent's callbacks.
            player.setEventListener(null)
            player.stop()
            player.detachViews()
            player.release()
            // The LibVLC instance is released last, after the player built on it.
            libVlc.release()
        }
    }

    DisposableEffect(lifecycleOwner) {
        val observer = LifecycleEventObserver { _, event ->
            when (event) {
                Lifecycle.Event.ON_PAUSE -> {
                    // Playback keeps running when the activity pauses into picture-in-picture
                    // mode.
                    if (activity?.isInPictureInPictureMode != true) player.pause()
                }
                Lifecycle.Event.ON_RESUME -> {
                    // The views are attached again only if they were detached, then playback
                    // resumes. This also runs on the first resume after creation.
                    videoLayout.value?.let { layout ->
                        if (!player.vlcVout.areViewsAttached()) player.attachViews(layout, null, true, false)
                    }
                    player.play()
                }
                else -> {}
            }
        }
        lifecycleOwner.lifecycle.addObserver(observer)
        onDispose { lifecycleOwner.lifecycle.removeObserver(observer) }
    }

    // An id of -1 (the "Disable" track or "None") turns the track off.
    LaunchedEffect(audioTrackId) {
        SetAudioTrackAction(player, audioTrackId)
    }

    LaunchedEffect(subtitleTrackId) {
        SetSubtitleTrackAction(player, subtitleTrackId)
    }

    // A blank URL stops the player and loads nothing; the parent's blank-URL effect turns that
    // into an error.
    LaunchedEffect(url) {
        if (url.isBlank()) {
            player.stop()
            return@LaunchedEffect
        }
        onStateChange(PlaybackError.LOADING)
        val media = Media(libVlc, Uri.parse(url))
        // Each media carries the caller's user agent as an HTTP option.
        media.addOption(":http-user-agent=$userAgent")
        // Hardware decoding is enabled without being forced.
        media.setHWDecoderEnabled(true, false)
        player.media = media
        // The local media reference is released once the player has it, as libVLC media objects
        // are reference counted.
        media.release()
        player.play()
    }

    // The factory runs once per player. It stores the layout so ON_RESUME can attach it again, and
    // attaches the player's video output to it straight away.
    AndroidView(
        factory = { ctx ->
            VLCVideoLayout(ctx).also { layout ->
                videoLayout.value = layout
                player.attachViews(layout, null, true, false)
            }
        },
        modifier = Modifier.fillMaxSize()
    )
}

@Suppress("DEPRECATION")
@Composable
fun languageDisplayName(code: String): String {
    val locale = LocalConfiguration.current.locales[0]
    // Names of up to three characters are treated as language codes and shown in the UI's first
    // locale, e.g. "en" becomes "English" on an English device. Longer names are returned
    // unchanged.
    return if (code.length <= 3) Locale(code).getDisplayLanguage(locale) else code
}

@Suppress("DEPRECATION")
fun buildEpisodeUrl(context: Context, episode: Episode): String {
    // Any missing link (logged-in user, user id or default playlist) yields an empty URL, which
    // the player screen turns into an error.
    val user = UserDao(context).loggedInUser ?: return ""
    val userId = user.id ?: return ""
    val playlist = PlaylistDao(context).getDefaultPlaylist(userId) ?: return ""
    // The URL is the playlist's base URL, "series", the playlist's username and password, then the
    // episode id and container extension, e.g. id 42 with "mkv" ends in "/42.mkv".
    return "${playlist.urlUrl}/series/${playlist.urlUsername}/${playlist.urlPassword}/${episode.id}.${episode.containerExtension}"
}

fun formatTime(ms: Long): String {
    return try {
        // Whole seconds only: 3 725 000 ms is 3725 s, giving 1 hour, 2 minutes and 5 seconds.
        val totalSeconds = ms / 1000
        val hours = totalSeconds / 3600
        val minutes = totalSeconds % 3600 / 60
        val seconds = totalSeconds % 60
        // Hours appear only when non-zero: 3 725 000 ms prints "01:02:05" and 65 000 ms prints
        // "01:05".
        if (hours > 0L) {
            String.format("%02d:%02d:%02d", hours, minutes, seconds)
        } else {
            String.format("%02d:%02d", minutes, seconds)
        }
    } catch (e: Exception) {
        "00:00"
    }
}

fun applyCropRatio(player: MediaPlayer, ratioStr: String?): Boolean {
    var changed = false
    try {
        // The setter is found by reflection under its first name, and the second name is tried if
        // lookup or invocation throws. A null ratio is passed through as it is.
        player.javaClass.getMethod("setCropGeometry", String::class.java).invoke(player, ratioStr)
        changed = true
    } catch (e: Throwable) {
        try {
            player.javaClass.getMethod("setCrop", String::class.java).invoke(player, ratioStr)
            changed = true
        } catch (_: Throwable) {}
    }
    // True only if one of the two invocations completed without throwing; false means neither one
    // applied a crop.
    return changed
}
