/*
 * Plays series episodes on a TV screen with a keyed player view and overlays for controls, an
 * episode side menu, track dialogs, a retry spinner, a final error panel and an offline badge.
 * SeriesPlayerTvScreen owns all of the state; the controls, seek bar, menu and dialogs only report
 * keys and clicks back through callbacks. A connectivity poll, a session check that relaunches the
 * app, a retry countdown after errors, a 15 s loading timeout and a 5 s auto-hide of the controls
 * run beside the player. Episode URLs come from the stored default playlist through
 * buildEpisodeUrl, and formatTime renders positions and durations.
 */
package app.tv.series

import app.livetv2.PlaybackState as LoadState

import androidx.compose.material.icons.filled.ZoomOutMap
import androidx.compose.material.icons.filled.Warning
import androidx.compose.material.icons.filled.Subtitles
import androidx.compose.material.icons.filled.Replay10
import androidx.compose.material.icons.filled.Fullscreen
import androidx.compose.material.icons.filled.Forward10
import androidx.compose.material.icons.filled.DensityMedium
import androidx.compose.material.icons.filled.Audiotrack
import androidx.compose.material.icons.filled.AspectRatio
import android.app.Activity
import android.content.Context
import android.content.Intent
import androidx.activity.compose.BackHandler
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.core.animateDpAsState
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.animation.slideInVertically
import androidx.compose.animation.slideOutVertically
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.focusGroup
import androidx.compose.foundation.focusable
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
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ArrowBack
import androidx.compose.material.icons.filled.Pause
import androidx.compose.material.icons.filled.PlayArrow
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.key
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableLongStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusProperties
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.focus.onFocusChanged
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.input.key.Key
import androidx.compose.ui.input.key.KeyEventType
import androidx.compose.ui.input.key.key
import androidx.compose.ui.input.key.onKeyEvent
import androidx.compose.ui.input.key.type
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalLayoutDirection
import androidx.compose.ui.platform.LocalView
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.LayoutDirection
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.window.Dialog
import androidx.tv.material3.ClickableSurfaceDefaults
import androidx.tv.material3.Icon
import androidx.tv.material3.IconButton
import androidx.tv.material3.IconButtonDefaults
import androidx.tv.material3.MaterialTheme
import androidx.tv.material3.Surface
import androidx.tv.material3.SurfaceDefaults
import androidx.tv.material3.Text
import app.ui.components.ActionButton as TvButton
import com.selnetia.core_data.database.dao.PlaylistDao
import com.selnetia.core_data.database.dao.UserDao
import com.selnetia.core_data.repository.SessionRepository
import com.selnetia.core_data.util.NetworkUtils
import com.selnetia.core_data.xtream.models.Episode
import com.selnetia.core_data.xtream.models.SeriesDetails
import com.selnetia.core_data.xtream.repository.XtreamRepository
import com.selnetia.smartifyiptvplayer.R
import playback.resume2.RestartPrompt as ResumePrompt
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.videolan.libvlc.MediaPlayer
import app.livetv2.VideoScaleMode as ScaleMode
import playback.resume2.rememberPlaybackResume as rememberPlaybackProgress
import app.ui.AccentColor
import java.util.Locale

/**
 * Draws a focusable progress bar with the elapsed and total time above it. While it has focus,
 * Left and Right key-downs ask onSeek for a position 10 s back or ahead instead of moving focus,
 * and all other keys and key-ups pass on. It never changes the position itself: the caller seeks
 * and feeds the new position back in.
 */
@Composable
fun drawSeekBar(
    position: Long,
    duration: Long,
    onSeek: (Long) -> Unit,
    onInteraction: () -> Unit,
    modifier: Modifier
) {
    // Focus is tracked locally. It thickens the bar from 6 to 12 dp through the animation below
    // and switches the elapsed time and the fill to the accent color.
    var isFocused by remember { mutableStateOf(false) }
    // Fraction of the bar to fill. While the duration is still 0 the bar stays empty instead of
    // dividing by zero. For example, 30,000 ms of 120,000 ms gives 0.25, a quarter-width fill.
    val progress = if (duration > 0L) position.toFloat() / duration else 0f
    val barHeight by animateDpAsState(if (isFocused) 12.dp else 6.dp, label = "h")

    Column(
        modifier = modifier
            .fillMaxWidth()
            .onFocusChanged {
                // Gaining focus counts as user activity. In SeriesPlayerTvScreen, onInteraction
                // updates lastInteraction, which restarts the 5 s auto-hide countdown.
                isFocused = it.isFocused
                if (it.isFocused) onInteraction()
            }
            .focusable()
            .onKeyEvent { event ->
                if (event.type != KeyEventType.KeyDown) return@onKeyEvent false
                // Returning true consumes the key, so focus does not leave the bar sideways. Up
                // and Down are not handled here and move focus normally, with Down sent to
                // play/pause by the focusProperties the caller passes in.
                when (event.key) {
                    Key.DirectionLeft -> {
                        onInteraction()
                        // Steps back 10 s from the position passed in, floored at 0. At 4,000 ms
                        // the target is 0, not -6,000.
                        onSeek((position - 10_000L).coerceAtLeast(0L))
                        true
                    }
                    Key.DirectionRight -> {
                        onInteraction()
                        // Moves forward 10 s, clamped to the duration once it is known.
                        onSeek(if (duration > 0L) (position + 10_000L).coerceAtMost(duration) else position + 10_000L)
                        true
                    }
                    else -> false
                }
            }
    ) {
        // Elapsed time sits on the left and the total on the right. Both go through formatTime, so
        // an unknown duration of 0 shows as 00:00.
        Row(
            modifier = Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.SpaceBetween
        ) {
            Text(
                text = formatTime(position),
                color = if (isFocused) AccentColor else Color.White,
                fontSize = 16.sp,
                fontWeight = FontWeight.Bold
            )
            Text(
                text = formatTime(duration),
                color = Color.White.copy(alpha = 0.6f),
                fontSize = 16.sp
            )
        }
        Spacer(Modifier.height(8.dp))
        // The track is a rounded, translucent strip whose height follows the focus animation. The
        // inner box fills the progress fraction of its width.
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .height(barHeight)
                .clip(CircleShape)
                .background(Color.White.copy(alpha = 0.2f), RectangleShape)
        ) {
            Box(
                modifier = Modifier
                    .fillMaxWidth(progress)
                    .fillMaxHeight()
                    .background(if (isFocused) AccentColor else Color.White.copy(alpha = 0.8f), RectangleShape)
            )
        }
    }
}

/**
 * Shows a 550 dp panel on the left edge over a full-screen tap catcher that dismisses it. The
 * panel lists the series' seasons in one column and the selected season's episodes in the other.
 * Choosing an episode only calls onEpisodeSelect; the caller closes the menu and switches
 * playback.
 */
@Composable
fun SeriesEpisodeSideMenu(
    visible: Boolean,
    series: SeriesDetails?,
    currentEpisode: Episode,
    onEpisodeSelect: (Episode) -> Unit,
    onDismiss: () -> Unit
) {
    // Returning early drops the remembered state below from composition. Reopening the menu
    // therefore starts again from the current episode's season and requests focus anew.
    if (!visible) return
    val focusRequester = remember { FocusRequester() }
    // Opens on the season whose number matches the current episode, or on the first season when
    // none matches. It is null while the details are not loaded or there are no seasons. The
    // holder itself, not its value, goes to SeasonListContent.
    val selectedSeasonState = remember(visible) {
        mutableStateOf(
            series?.seasons?.firstOrNull { it.seasonNumber == currentEpisode.season }
                ?: series?.seasons?.firstOrNull()
        )
    }
    val selectedSeason by selectedSeasonState
    // Episodes are looked up by the season number as a string key, for example season 2 under "2".
    // A season with no entry, or a missing season or series, gives an empty list. The list is
    // recomputed when the selected season changes.
    val episodes = remember(selectedSeason, series) {
        if (selectedSeason != null && series != null) {
            series.episodes[selectedSeason!!.seasonNumber.toString()] ?: emptyList()
        } else {
            emptyList()
        }
    }

    LaunchedEffect(visible) {
        if (!visible) return@LaunchedEffect
        // Waits for the season list to compose, so the first season's row has attached the
        // requester before focus is requested.
        delay(200L)
        try {
            // requestFocus throws when no row holds the requester, for example when there is no
            // season. The exception is ignored.
            focusRequester.requestFocus()
        } catch (e: Exception) {
        }
    }

    Box(modifier = Modifier.fillMaxSize()) {
        // Tapping outside the panel closes the menu
        Box(
            modifier = Modifier
                .fillMaxSize()
                .clickable(
                    interactionSource = remember { MutableInteractionSource() },
                    indication = null
                ) { onDismiss() }
        )
        // The panel is drawn after the tap catcher, so it sits on top of it, aligned to the start
        // edge.
        Surface(
            modifier = Modifier
                .fillMaxHeight()
                .width(550.dp)
                .align(Alignment.CenterStart),
            colors = SurfaceDefaults.colors(containerColor = Color.Black.copy(alpha = 0.95f))
        ) {
            // Seasons take 42% and episodes 58% of the panel's width, with a 1 dp divider between
            // them.
            Row(modifier = Modifier.fillMaxSize()) {
                Column(
                    modifier = Modifier
                        .weight(0.42f)
                        .fillMaxHeight()
                        .padding(horizontal = 12.dp, vertical = 24.dp)
                ) {
                    Text(
                        text = stringResource(R.string.select_season),
                        modifier = Modifier.padding(horizontal = 12.dp, vertical = 8.dp),
                        color = AccentColor,
                        fontWeight = FontWeight.Bold,
                        style = MaterialTheme.typography.titleMedium
                    )
                    Spacer(Modifier.height(12.dp))
                    // The list is marked as a focus group for D-pad navigation. Its rows come from
                    // SeasonListContent, which receives the focus requester and the selection
                    // holder.
                    LazyColumn(modifier = Modifier.focusGroup(), content = SeasonListContent(series, focusRequester, selectedSeasonState))
                }
                Box(
                    modifier = Modifier
                        .fillMaxHeight()
                        .width(1.dp)
                        .background(Color.White.copy(alpha = 0.1f), RectangleShape)
                )
                Column(
                    modifier = Modifier
                        .weight(0.58f)
                        .fillMaxHeight()
                        .padding(horizontal = 12.dp, vertical = 24.dp)
                ) {
                    Text(
                        text = stringResource(R.string.episodes),
                        modifier = Modifier.padding(horizontal = 12.dp, vertical = 8.dp),
                        color = AccentColor,
                        fontWeight = FontWeight.Bold,
                        style = MaterialTheme.typography.titleMedium
                    )
                    Spacer(Modifier.height(12.dp))
                    LazyColumn(modifier = Modifier.focusGroup()) {
                        // Each episode row is clickable. The row whose id matches the current
                        // episode is tinted with the accent color, and a missing title shows as
                        // empty text.
                        items(episodes) { item ->
                            val isCurrent = item.id == currentEpisode.id
                            Surface(
                                onClick = { onEpisodeSelect(item) },
                                modifier = Modifier.fillMaxWidth()
                            ) {
                                Text(
                                    text = item.title ?: "",
                                    modifier = Modifier.padding(12.dp),
                                    color = if (isCurrent) AccentColor else Color.White
                                )
                            }
                        }
                    }
                }
            }
        }
    }
}

/**
 * Plays one series episode and lets the user move to others without leaving the screen.
 * currentEpisode and currentUrl start from the arguments and change when an episode is picked from
 * the menu or handed to the completion action; each URL change rebuilds the player view through
 * its key. Most state lives in MutableState holders created here and passed whole to helper
 * factories, so the helpers and the composables below share the same values.
 */
@Composable
fun SeriesPlayerTvScreen(
    seriesId: Int,
    seriesName: String,
    seriesDescription: String,
    episode: Episode,
    streamUrl: String,
    playerOptions: String,
    onBack: () -> Unit
) {
    val context = LocalContext.current
    val view = LocalView.current
    // Passed to PlaybackCompletionAction.
    val scope = rememberCoroutineScope()

    // Each holder is kept as an object so it can be handed to the helpers below, while the
    // delegated var is used for plain reads and writes in this function.
    val currentEpisodeState = remember { mutableStateOf(episode) }
    var currentEpisode by currentEpisodeState
    val currentUrlState = remember { mutableStateOf(streamUrl) }
    var currentUrl by currentUrlState
    // Starts as LOADING, which shows the spinner and arms the 15 s loading timeout until the
    // player reports another state.
    val loadStateState = remember { mutableStateOf(LoadState.LOADING) }
    var loadState by loadStateState
    val isLoadingNextEpisodeState = remember { mutableStateOf(false) }
    var isLoadingNextEpisode by isLoadingNextEpisodeState
    // The controls' scale button cycles this through the scale modes by ordinal.
    var scaleMode by remember { mutableStateOf(ScaleMode.Fill) }
    val positionMsState = remember { mutableLongStateOf(0L) }
    var positionMs by positionMsState
    val durationMsState = remember { mutableLongStateOf(0L) }
    var durationMs by durationMsState

    // Gives each episode its own progress key, for example "series:12:episode:345". The key
    // changes whenever currentEpisode changes.
    val progressKey = "series:$seriesId:episode:${currentEpisode.id}"
    // The third argument is true only while the player reports PLAYING.
    val progress = rememberPlaybackProgress("episode", progressKey, loadState == LoadState.PLAYING, null)
    // Bumped to rebuild the player
    val reloadTokenState = remember { mutableIntStateOf(0) }
    var reloadToken by reloadTokenState
    var resumeHandled by remember(currentEpisode) { mutableStateOf(false) }
    // Set when the episode ends and the next one does not follow; the controls then stay up.
    val playbackEnded = remember(currentEpisode) { mutableStateOf(false) }
    // "Start over": restarts the session at 0 and bumps reloadToken, so the player is recreated
    // and starts from the beginning.
    val onResume: () -> Unit = ResetAction(progress, positionMsState, playbackEnded, loadStateState, reloadTokenState)

    // Starts as true and is then updated from the player's playing callback. It picks the play or
    // pause icon.
    val isPlayingState = remember { mutableStateOf(true) }
    var isPlaying by isPlayingState
    // The controls are visible when the screen opens, so the auto-hide countdown starts at once.
    val controlsVisibleState = remember { mutableStateOf(true) }
    var controlsVisible by controlsVisibleState
    val seriesDetailsState = remember { mutableStateOf<SeriesDetails?>(null) }
    var seriesDetails by seriesDetailsState
    // Holds true until SeriesAutoplayEffect fills in the playlist's setting. The type is nullable.
    val autoplayNext = remember { mutableStateOf<Boolean?>(true) }
    // Filled by SeriesAutoplayEffect and copied into infoText, the subtitle line under the
    // controls' title.
    val categoryName = remember { mutableStateOf("") }
    var infoText by remember { mutableStateOf("") }
    var isLoadingDetails by remember { mutableStateOf(true) }
    // Set by the player view's ready callback and cleared whenever the view is rebuilt.
    // Play/pause, seek and track changes do nothing while it is null.
    val mediaPlayerState = remember { mutableStateOf<MediaPlayer?>(null) }
    var mediaPlayer by mediaPlayerState
    var showEpisodeMenu by remember { mutableStateOf(false) }
    var showAudioSelector by remember { mutableStateOf(false) }
    var showSubtitleSelector by remember { mutableStateOf(false) }
    // The track lists and selected ids come from the player's ready callback. The ids stay -1
    // until that callback runs.
    var audioTracks by remember { mutableStateOf<List<MediaPlayer.TrackDescription>>(emptyList()) }
    var subtitleTracks by remember { mutableStateOf<List<MediaPlayer.TrackDescription>>(emptyList()) }
    var selectedAudioTrack by remember { mutableIntStateOf(-1) }
    var selectedSubtitleTrack by remember { mutableIntStateOf(-1) }
    // Play/pause takes focus whenever the controls appear. The seek bar and play/pause point Up
    // and Down at each other through these requesters.
    val playPauseFocus = remember { FocusRequester() }
    val progressFocus = remember { FocusRequester() }
    // Time of the latest user activity. It is a key of the auto-hide effect, so each update
    // restarts the 5 s countdown.
    var lastInteraction by remember { mutableLongStateOf(System.currentTimeMillis()) }
    val registerInteraction = { lastInteraction = System.currentTimeMillis() }
    var noInternet by remember { mutableStateOf(false) }
    // Remembered per episode, so a newly selected episode gets three fresh retries.
    val retryCountState = remember(currentEpisode) { mutableIntStateOf(0) }
    var retryCount by retryCountState
    // Seconds left before the next retry, shown in the retry message.
    var retryCountdown by remember { mutableIntStateOf(0) }

    // Uses the same keys as the player view below. Whenever the view is rebuilt, the old player
    // reference is dropped until the new view reports its player.
    DisposableEffect(currentUrl, noInternet, retryCount, reloadToken) {
        onDispose { mediaPlayer = null }
    }

    // Connectivity watcher: offline after three failed checks in a row
    LaunchedEffect(Unit) {
        // Counts consecutive failed checks. One success clears both the counter and the offline
        // flag. Checks run every 5 s while online, so failures at 0, 5 and 10 s set noInternet at
        // the third check; once offline, checks run every 2 s.
        var failures = 0
        while (isActive) {
            val connected = try {
                // An exception from the check counts as a failure.
                NetworkUtils.hasFullInternetAccess(context)
            } catch (e: Exception) {
                false
            }
            if (connected) {
                noInternet = false
                failures = 0
            } else if (++failures >= 3) {
                noInternet = true
            }
            delay(if (noInternet) 2000L else 5000L)
        }
    }

    // Session check: restart the app when the session is no longer valid
    LaunchedEffect(Unit) {
        // Checks the session every 30 s and skips the call while offline. An exception is only
        // printed, and the loop carries on.
        val sessionRepository = SessionRepository(context)
        while (isActive) {
            try {
                if (!noInternet) {
                    val result = sessionRepository.checkSession()
                    if (result is SessionRepository.SessionResult.Invalid) {
                        // Relaunches the app's launch activity as a new task with the old task
                        // cleared, then finishes this activity and ends the loop.
                        val intent = context.packageManager.getLaunchIntentForPackage(context.packageName)
                        intent?.flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
                        context.startActivity(intent)
                        (context as? Activity)?.finish()
                        return@LaunchedEffect
                    }
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
            delay(30000L)
        }
    }

    // Automatic retry with a countdown, at most three attempts
    LaunchedEffect(loadState, noInternet) {
        // Runs when the load state or connectivity changes. It does nothing while offline, outside
        // ERROR, or once three retries have been used.
        if (noInternet || loadState != LoadState.ERROR || retryCount >= 3) return@LaunchedEffect
        // Counts 5 down to 1, one second each, and updates the visible countdown. Going offline
        // stops the countdown and leaves retryCount unchanged.
        var countdown = 5
        while (countdown > 0 && !noInternet) {
            retryCountdown = countdown
            delay(1000L)
            countdown--
        }
        // Runs only after a full countdown. Bumping retryCount changes the player view's key, so a
        // new player is built, and LOADING re-arms the timeout. The third retry sets retryCount to
        // 3; if that attempt also fails, this effect exits and the final error panel replaces the
        // spinner.
        if (!noInternet) {
            retryCountdown = 0
            retryCount++
            loadState = LoadState.LOADING
        }
    }

    // Loading timeout
    LaunchedEffect(loadState, currentUrl, retryCount) {
        // Gives each loading attempt 15 s, and a URL or retry change starts a fresh 15 s. An empty
        // URL, which buildEpisodeUrl returns when no user or playlist is found, never times out.
        if (loadState == LoadState.LOADING && currentUrl.isNotEmpty()) {
            delay(15000L)
            if (loadState == LoadState.LOADING) loadState = LoadState.ERROR
        }
    }

    DisposableEffect(Unit) {
        // Keeps the display awake while this screen is composed and clears the flag on dispose.
        view.keepScreenOn = true
        onDispose { view.keepScreenOn = false }
    }

    LaunchedEffect(Unit) {
        // The playlist's autoplay setting, the series' details and the category's name, the
        // subtitle, are fetched once, on the IO dispatcher. Without details the episode menu is
        // empty and nothing follows the episode.
        SeriesAutoplayEffect(context, seriesId, seriesDescription, autoplayNext, seriesDetailsState, categoryName)(this)
        // Copies the category name into the controls' subtitle line and clears the loading flag
        // once the call above returns.
        infoText = categoryName.value
        isLoadingDetails = false
    }

    // Whenever the controls appear with the episode menu closed, play/pause takes focus.
    // requestFocus can throw when the requester is not attached, and that exception is ignored.
    LaunchedEffect(controlsVisible, showEpisodeMenu) {
        if (controlsVisible && !showEpisodeMenu) {
            try {
                playPauseFocus.requestFocus()
            } catch (e: Exception) {
            }
        }
    }

    // Auto-hide the controls after inactivity
    LaunchedEffect(controlsVisible, lastInteraction, showAudioSelector, showSubtitleSelector, showEpisodeMenu) {
        // The controls hide only when nothing needs them: no dialog or menu is open, no next
        // episode is loading, and playback has not ended. isLoadingNextEpisode and playbackEnded
        // are read when the effect starts; a change to them alone does not restart it.
        if (controlsVisible && !showAudioSelector && !showSubtitleSelector && !showEpisodeMenu && !isLoadingNextEpisode && !playbackEnded.value) {
            delay(5000L)
            controlsVisible = false
        }
    }

    // Back closes the innermost layer first: the episode menu, then the audio dialog, the subtitle
    // dialog and the controls. Only when none of these is showing does it leave through onBack.
    BackHandler {
        when {
            showEpisodeMenu -> showEpisodeMenu = false
            showAudioSelector -> showAudioSelector = false
            showSubtitleSelector -> showSubtitleSelector = false
            controlsVisible -> controlsVisible = false
            else -> onBack()
        }
    }

    // Keeps the layout left-to-right in every locale, so the side menu stays on the left and the
    // seek bar fills from the left.
    CompositionLocalProvider(LocalLayoutDirection provides LayoutDirection.Ltr) {
        Box(
            modifier = Modifier
                .fillMaxSize()
                .background(Color.Black, RectangleShape)
                // While the controls are hidden, the first key press only reveals them and is
                // consumed; Back passes on, so it leaves the player.
                .onKeyEvent(BackPressHandler(registerInteraction, controlsVisibleState))
                .clickable(
                    interactionSource = remember { MutableInteractionSource() },
                    indication = null
                ) {
                    // A tap anywhere on the player counts as activity and shows the controls.
                    registerInteraction()
                    controlsVisible = true
                }
        ) {
            // Nothing plays until the resume session exists. Its position is the start point given
            // to every rebuilt player.
            val session = progress.session
            // Changing any of these keys disposes the player view and builds a new one: a new
            // episode URL, going offline or back online, a retry, or a reload from start over.
            key(currentUrl, noInternet, retryCount, reloadToken) {
                if (session != null) {
                    // The arguments, in order, are: the URL (blank while offline), the options,
                    // the scale mode, the chosen audio and subtitle tracks, and the start
                    // position. They are followed by a callback with the player and its tracks,
                    // the tick handler, the load state and playing callbacks, and the completion
                    // action.
                    SeriesVlcPlayerView(
                        if (noInternet) "" else currentUrl,
                        playerOptions,
                        scaleMode,
                        selectedAudioTrack,
                        selectedSubtitleTrack,
                        session?.position ?: 0L,
                        { player: MediaPlayer,
                          audio: List<MediaPlayer.TrackDescription>,
                          subtitles: List<MediaPlayer.TrackDescription>,
                          audioId: Int,
                          subtitleId: Int ->
                            mediaPlayer = player
                            // The player reports its tracks and the ids in use. These ids mark the
                            // chosen rows in the track dialogs.
                            audioTracks = audio
                            subtitleTracks = subtitles
                            selectedAudioTrack = audioId
                            selectedSubtitleTrack = subtitleId
                        },
                        PlaybackTickLambda(progress, positionMsState, durationMsState, mediaPlayerState, isPlayingState),
                        { state: LoadState -> loadState = state },
                        { playing: Boolean -> isPlaying = playing },
                        // With "autoplay next" on, the next episode (or the next season's first)
                        // follows three seconds later; otherwise the controls stay up.
                        PlaybackCompletionAction(
                            progress, scope, durationMsState, positionMsState, loadStateState, playbackEnded, autoplayNext,
                            isLoadingNextEpisodeState, context, seriesDetailsState, currentEpisodeState, currentUrlState,
                            retryCountState, controlsVisibleState
                        )
                    )
                }
            }

            // Shows the resume session's restart prompt at the right edge. Choosing it runs
            // onResume.
            if (progress.showRestart) {
                ResumePrompt(
                    progress.restartSeconds,
                    Modifier.align(Alignment.CenterEnd).padding(end = 24.dp),
                    true,
                    onResume
                )
            }

            // The controls slide up from the bottom and fade in. They stay hidden while the
            // episode menu is open.
            AnimatedVisibility(
                visible = controlsVisible && !showEpisodeMenu,
                enter = fadeIn() + slideInVertically(initialOffsetY = { it }),
                exit = fadeOut() + slideOutVertically(targetOffsetY = { it })
            ) {
                // Play/pause toggles based on the player's own isPlaying. A seek sets the player
                // time and positionMs together, so the bar moves before the next tick. The scale
                // button steps to the next mode and wraps from the last mode to the first.
                SeriesPlayerControls(
                    title = seriesName,
                    description = infoText,
                    episodeTitle = currentEpisode.title ?: "",
                    isPlaying = isPlaying,
                    position = positionMs,
                    duration = durationMs,
                    scaleMode = scaleMode,
                    playPauseFocus = playPauseFocus,
                    progressFocus = progressFocus,
                    onBack = onBack,
                    onPlayPause = {
                        resumeHandled = true
                        mediaPlayer?.let { if (it.isPlaying) it.pause() else it.play() }
                    },
                    onSeek = { target ->
                        mediaPlayer?.setTime(target)
                        positionMs = target
                    },
                    onAudioClick = { showAudioSelector = true },
                    onSubtitleClick = { showSubtitleSelector = true },
                    onScaleModeClick = {
                        val modes = ScaleMode.values()
                        scaleMode = modes[(scaleMode.ordinal + 1) % modes.size]
                    },
                    onEpisodesClick = { showEpisodeMenu = true },
                    onInteraction = registerInteraction
                )
            }

            // Picking the current episode only closes the menu. Another episode replaces
            // currentEpisode and its URL, which rekeys the player, resets the shown position and
            // shows the spinner. The progress key and the per-episode retry and ended states
            // follow the new episode.
            SeriesEpisodeSideMenu(
                visible = showEpisodeMenu,
                series = seriesDetails,
                currentEpisode = currentEpisode,
                onEpisodeSelect = { selected ->
                    showEpisodeMenu = false
                    if (selected.id != currentEpisode.id) {
                        currentEpisode = selected
                        currentUrl = buildEpisodeUrl(context, selected)
                        positionMs = 0L
                        loadState = LoadState.LOADING
                    }
                },
                onDismiss = { showEpisodeMenu = false }
            )

            // Since && binds before ||, the spinner covers three cases: loading, an error that
            // still has retries left, and the switch to the next episode. The text under it names
            // the retry or the next episode.
            if (loadState == LoadState.LOADING ||
                loadState == LoadState.ERROR && retryCount < 3 ||
                isLoadingNextEpisode
            ) {
                Box(modifier = Modifier.fillMaxSize(), contentAlignment = Alignment.Center) {
                    Column(horizontalAlignment = Alignment.CenterHorizontally) {
                        CircularProgressIndicator(color = AccentColor)
                        if (loadState == LoadState.ERROR) {
                            Spacer(Modifier.height(16.dp))
                            // Fills in the countdown, the attempt number and the fixed total of
                            // three. For example, retryCount 1 with 4 s left gives 4, 2 and 3.
                            Text(
                                text = stringResource(
                                    R.string.playback_error_retrying,
                                    retryCountdown,
                                    retryCount + 1,
                                    3
                                ),
                                color = Color.White,
                                fontSize = 14.sp,
                                textAlign = TextAlign.Center
                            )
                        } else if (isLoadingNextEpisode) {
                            Spacer(Modifier.height(16.dp))
                            Text(
                                text = stringResource(R.string.next_episode_loading),
                                color = Color.White,
                                fontWeight = FontWeight.Bold
                            )
                        }
                    }
                }
            }

            // After three retries, the final error panel replaces the spinner and puts focus on
            // its Back button.
            if (loadState == LoadState.ERROR && retryCount >= 3) {
                val backFocus = remember { FocusRequester() }
                // Keyed on Unit, so it requests focus once each time the panel enters composition.
                LaunchedEffect(Unit) {
                    try {
                        backFocus.requestFocus()
                    } catch (e: Exception) {
                    }
                }
                Box(
                    modifier = Modifier
                        .fillMaxSize()
                        .background(Color.Black.copy(alpha = 0.85f), RectangleShape),
                    contentAlignment = Alignment.Center
                ) {
                    Column(horizontalAlignment = Alignment.CenterHorizontally) {
                        Icon(
                            imageVector = Icons.Filled.Warning,
                            contentDescription = null,
                            modifier = Modifier.size(80.dp),
                            tint = Color.Red
                        )
                        Spacer(Modifier.height(24.dp))
                        Text(
                            text = stringResource(R.string.player_no_signal),
                            color = Color.White,
                            fontSize = 28.sp,
                            fontWeight = FontWeight.Bold,
                            textAlign = TextAlign.Center
                        )
                        Spacer(Modifier.height(48.dp))
                        TvButton(
                            stringResource(R.string.back_button),
                            onBack,
                            Modifier.width(220.dp).focusRequester(backFocus)
                        )
                    }
                }
            }

            // A small warning badge at the top right, shown while the connectivity watcher reports
            // offline.
            AnimatedVisibility(
                visible = noInternet,
                modifier = Modifier.align(Alignment.TopEnd).padding(32.dp),
                enter = fadeIn() + slideInVertically(),
                exit = fadeOut() + slideOutVertically()
            ) {
                Box(
                    modifier = Modifier
                        .background(Color.Black.copy(alpha = 0.7f), RoundedCornerShape(12.dp))
                        .padding(12.dp)
                ) {
                    Icon(
                        imageVector = Icons.Filled.Warning,
                        contentDescription = null,
                        tint = Color.Red
                    )
                }
            }

            // Choosing a track applies it to the player at once, keeps the id for the dialog's
            // highlight, and closes the dialog.
            if (showAudioSelector) {
                TrackSelector(
                    title = stringResource(R.string.select_audio),
                    tracks = audioTracks,
                    selectedId = selectedAudioTrack,
                    onDismiss = { showAudioSelector = false },
                    onSelect = { id ->
                        selectedAudioTrack = id
                        mediaPlayer?.setAudioTrack(id)
                        showAudioSelector = false
                    }
                )
            }

            // The subtitle choice goes to the player's SPU track in the same way.
            if (showSubtitleSelector) {
                TrackSelector(
                    title = stringResource(R.string.select_subtitle),
                    tracks = subtitleTracks,
                    selectedId = selectedSubtitleTrack,
                    onDismiss = { showSubtitleSelector = false },
                    onSelect = { id ->
                        selectedSubtitleTrack = id
                        mediaPlayer?.setSpuTrack(id)
                        showSubtitleSelector = false
                    },
                    isSubtitle = true
                )
            }
        }
    }
}

/**
 * Opens a modal dialog that lists tracks by name, with the selected id in bold. A click reports
 * the track's id, and the caller decides whether to close. Back or a click outside calls
 * onDismiss.
 */
@Composable
fun TrackSelector(
    title: String,
    tracks: List<MediaPlayer.TrackDescription>,
    selectedId: Int,
    onDismiss: () -> Unit,
    onSelect: (Int) -> Unit,
    isSubtitle: Boolean = false
) {
    Dialog(onDismissRequest = onDismiss) {
        Box(modifier = Modifier.fillMaxSize(), contentAlignment = Alignment.Center) {
            Column(
                modifier = Modifier
                    .width(450.dp)
                    .clip(RoundedCornerShape(24.dp))
                    .background(Color(0xFF141619).copy(alpha = 0.95f), RectangleShape)
                    .border(1.dp, Color.White.copy(alpha = 0.1f), RoundedCornerShape(24.dp))
                    .padding(32.dp)
            ) {
                Text(
                    text = title,
                    modifier = Modifier.padding(bottom = 24.dp),
                    color = Color.White,
                    fontWeight = FontWeight.Bold,
                    style = MaterialTheme.typography.titleLarge
                )
                // The list height is capped at 400 dp and scrolls beyond that.
                LazyColumn(
                    modifier = Modifier.heightIn(max = 400.dp).focusGroup(),
                    verticalArrangement = Arrangement.spacedBy(12.dp)
                ) {
                    items(tracks) { track ->
                        val isSelected = track.id == selectedId
                        Surface(
                            onClick = { onSelect(track.id) },
                            modifier = Modifier.fillMaxWidth()
                        ) {
                            Text(
                                text = track.name ?: "",
                                modifier = Modifier.padding(16.dp),
                                fontWeight = if (isSelected) FontWeight.Bold else FontWeight.Normal
                            )
                        }
                    }
                }
            }
        }
    }
}

/**
 * Draws the overlay: a top bar with Back and the "series - episode" title over a subtitle line,
 * and a bottom block with the seek bar above three button groups. The groups are episodes on the
 * left, rewind, play and forward in the middle, and audio, subtitles and scale on the right. It
 * holds no state. Every button calls onInteraction before its own callback, and gaining focus
 * counts as activity too, so the auto-hide countdown restarts.
 */
@Composable
fun SeriesPlayerControls(
    title: String,
    description: String,
    episodeTitle: String,
    isPlaying: Boolean,
    position: Long,
    duration: Long,
    scaleMode: ScaleMode,
    playPauseFocus: FocusRequester,
    progressFocus: FocusRequester,
    onBack: () -> Unit,
    onPlayPause: () -> Unit,
    onSeek: (Long) -> Unit,
    onAudioClick: () -> Unit,
    onSubtitleClick: () -> Unit,
    onScaleModeClick: () -> Unit,
    onEpisodesClick: () -> Unit,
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
            // This button leaves the player directly, unlike the Back key, which first closes
            // menus and hides the controls.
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
                Icon(imageVector = Icons.Filled.ArrowBack, contentDescription = null)
            }
            Spacer(Modifier.width(24.dp))
            Column {
                Text(
                    text = "$title - $episodeTitle",
                    color = Color.White,
                    fontWeight = FontWeight.Bold,
                    style = MaterialTheme.typography.headlineSmall
                )
                Text(
                    text = description,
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
            Column {
                // The seek bar's Down goes to play/pause, and play/pause's Up comes back here.
                drawSeekBar(
                    position,
                    duration,
                    onSeek,
                    onInteraction,
                    Modifier
                        .focusRequester(progressFocus)
                        .focusProperties { down = playPauseFocus }
                )
                Spacer(Modifier.height(32.dp))
                Box(modifier = Modifier.fillMaxWidth().focusGroup()) {
                    Row(modifier = Modifier.align(Alignment.CenterStart)) {
                        ControlIconButton(
                            Icons.Filled.DensityMedium,
                            {
                                onInteraction()
                                onEpisodesClick()
                            },
                            onInteraction
                        )
                    }
                    Row(
                        modifier = Modifier.align(Alignment.Center),
                        verticalAlignment = Alignment.CenterVertically
                    ) {
                        ControlIconButton(
                            Icons.Filled.Replay10,
                            {
                                onInteraction()
                                // Same step as the seek bar's Left key: 10 s back, floored at 0.
                                onSeek((position - 10_000L).coerceAtLeast(0L))
                            },
                            onInteraction
                        )
                        Spacer(Modifier.width(24.dp))
                        Surface(
                            onClick = {
                                onInteraction()
                                onPlayPause()
                            },
                            modifier = Modifier
                                .size(72.dp)
                                .focusRequester(playPauseFocus)
                                .focusProperties { up = progressFocus }
                                .onFocusChanged { if (it.isFocused) onInteraction() },
                            shape = ClickableSurfaceDefaults.shape(shape = CircleShape),
                            colors = ClickableSurfaceDefaults.colors(
                                containerColor = Color.White.copy(alpha = 0.1f),
                                focusedContainerColor = Color.White,
                                focusedContentColor = Color.Black
                            ),
                            scale = ClickableSurfaceDefaults.scale(focusedScale = 1.15f)
                        ) {
                            Icon(
                                imageVector = if (isPlaying) Icons.Filled.Pause else Icons.Filled.PlayArrow,
                                contentDescription = null,
                                modifier = Modifier.align(Alignment.Center)
                            )
                        }
                        Spacer(Modifier.width(24.dp))
                        ControlIconButton(
                            Icons.Filled.Forward10,
                            {
                                onInteraction()
                                // Same step as the seek bar's Right key: clamped to the duration
                                // once it is known, and an unbounded 10 s ahead while the duration
                                // is 0.
                                onSeek(if (duration > 0L) (position + 10_000L).coerceAtMost(duration) else position + 10_000L)
                            },
                            onInteraction
                        )
                    }
                    Row(modifier = Modifier.align(Alignment.CenterEnd)) {
                        ControlIconButton(
                            Icons.Filled.Audiotrack,
                            {
                                onInteraction()
                                onAudioClick()
                            },
                            onInteraction
                        )
                        ControlIconButton(
                            Icons.Filled.Subtitles,
                            {
                                onInteraction()
                                onSubtitleClick()
                            },
                            onInteraction
                        )
                        // Picks the icon by the mode's ordinal, in the same order that the scale
                        // button cycles through.
                        val scaleIcon = when (scaleMode.ordinal) {
                            0 -> Icons.Filled.AspectRatio
                            1 -> Icons.Filled.Fullscreen
                            2 -> Icons.Filled.ZoomOutMap
                            else -> throw NoWhenBranchMatchedException()
                        }
                        ControlIconButton(
                            scaleIcon,
                            {
                                onInteraction()
                                onScaleModeClick()
                            },
                            onInteraction
                        )
                    }
                }
            }
        }
    }
}

/**
 * A round icon button used for the side and seek controls. It grows 25% and takes the accent color
 * when focused, and gaining focus counts as activity.
 */
@Composable
fun ControlIconButton(icon: ImageVector, onClick: () -> Unit, onInteraction: () -> Unit) {
    IconButton(
        onClick = onClick,
        modifier = Modifier
            .padding(horizontal = 8.dp)
            .onFocusChanged { if (it.isFocused) onInteraction() },
        scale = IconButtonDefaults.scale(focusedScale = 1.25f),
        colors = IconButtonDefaults.colors(
            containerColor = Color.White.copy(alpha = 0.05f),
            focusedContainerColor = AccentColor,
            focusedContentColor = Color.Black
        )
    ) {
        Icon(
            imageVector = icon,
            contentDescription = null,
            modifier = Modifier.size(28.dp)
        )
    }
}

/**
 * Builds the stream URL from the default playlist: its base URL, "/series/", the username, the
 * password, then the episode id with its container extension, for example
 * <base>/series/<username>/<password>/345.mkv. It returns an empty string when no user is logged
 * in or the user has no default playlist.
 */
fun buildEpisodeUrl(context: Context, episode: Episode): String {
    val user = UserDao(context).getLoggedInUser() ?: return ""
    val playlist = PlaylistDao(context).getDefaultPlaylist(user.id!!) ?: return ""
    return playlist.urlUrl + "/series/" + playlist.urlUsername + "/" + playlist.urlPassword + "/" +
        episode.id + "." + episode.containerExtension
}

/**
 * Formats milliseconds as mm:ss, or as hh:mm:ss from one hour up. Locale.US keeps the digits the
 * same in every locale. For example, 65,000 ms gives "01:05".
 */
fun formatTime(millis: Long): String {
    val totalSeconds = millis / 1000
    // Whole hours are shown in front when present. 3,725,000 ms gives 3725 s, so 1 hour, 125 / 60 = 2
    // minutes and 3725 % 60 = 5 seconds, shown as "01:02:05".
    val hours = totalSeconds / 3600
    val minutes = totalSeconds % 3600 / 60
    val seconds = totalSeconds % 60
    return if (hours > 0) String.format(Locale.US, "%02d:%02d:%02d", hours, minutes, seconds)
    else String.format(Locale.US, "%02d:%02d", minutes, seconds)
}
