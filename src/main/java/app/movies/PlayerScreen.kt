/*
 * Shows a full-screen movie player built on a LibVLC MediaPlayer. MoviePlayerContent keeps all
 * screen state in remembered Compose states and hands those holders to effects and action objects.
 * It then draws VideoSurface with overlays on top: the spinner, the error badge, the controls, the
 * restart prompt, the side list and the dialogs. VideoSurface creates its own LibVLC and player
 * each time its key block is composed again, starting at the resume session's position. Player
 * events come back through latest-callback holders into playbackState, isLoaded, isPlaying,
 * position and duration, which decide what the overlays show. Each control bumps interactions,
 * which restarts the auto-hide wait.
 */
@file:JvmName("PlayerScreen")

package app.movies

import android.app.Activity
import android.content.Context
import android.media.AudioManager
import androidx.activity.compose.BackHandler
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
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
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material.icons.automirrored.filled.List
import androidx.compose.material.icons.automirrored.filled.VolumeUp
import androidx.compose.material.icons.filled.AspectRatio
import androidx.compose.material.icons.filled.Audiotrack
import androidx.compose.material.icons.filled.BrightnessMedium
import androidx.compose.material.icons.filled.Forward10
import androidx.compose.material.icons.filled.Info
import androidx.compose.material.icons.filled.Pause
import androidx.compose.material.icons.filled.PlayArrow
import androidx.compose.material.icons.filled.Replay
import androidx.compose.material.icons.filled.Replay10
import androidx.compose.material.icons.filled.Subtitles
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.Slider
import androidx.compose.material3.SliderDefaults
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.key
import androidx.compose.runtime.mutableFloatStateOf
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableLongStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalLifecycleOwner
import androidx.compose.ui.platform.LocalView
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.viewinterop.AndroidView
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import app.livetv2.MenuCategory
import app.livetv2.PlaybackState as PlaybackError
import app.livetv2.VideoScaleMode
import app.tv.movies.MoviePlayerLoadChannelsEffect
import app.tv.movies.MoviePlayerLoadEffect
import app.tv.movies.formatDuration
import app.ui.AccentColor
import com.selnetia.core_data.database.models.PlaylistEntity
import com.selnetia.core_data.repository.playlist.ChannelItem
import com.selnetia.core_data.repository.playlist.FavoriteRepository
import com.selnetia.smartifyiptvplayer.R
import org.videolan.libvlc.LibVLC
import org.videolan.libvlc.MediaPlayer
import org.videolan.libvlc.util.VLCVideoLayout
import playback.resume2.RestartPrompt
import playback.resume2.rememberPlaybackResume

/** The flag helpers the player's compiled lambdas call through this file's facade. */
fun getBooleanValue(state: MutableState<Boolean>): Boolean = state.value

/**
 * Writes the value straight into the holder, so any composable reading it recomposes.
 */
fun setBooleanValue(state: MutableState<Boolean>, value: Boolean) {
    state.value = value
}

/**
 * Same write as setBooleanValue, but only visible inside the module.
 */
internal fun setAudioMenuOpen(state: MutableState<Boolean>, value: Boolean) {
    state.value = value
}

/**
 * Applies a scale mode to the player: Fit fits the picture in, Fill stretches it to the surface's
 * [width]:[height], Zoom fills the screen and crops.
 */
fun applyAspectRatio(player: MediaPlayer, mode: VideoScaleMode, width: Int, height: Int) {
    player.setVideoScale(mode.videoScale)
    // Only Fill forces a ratio, taken from the surface size: a 1080 by 2340 view gives
    // "1080:2340". If either side is still 0, as before layout, or the mode is not Fill, null is
    // passed and no ratio is forced.
    player.setAspectRatio(if (mode == VideoScaleMode.Fill && width > 0 && height > 0) "$width:$height" else null)
}

/**
 * The phone movie player of MoviePlayerActivity: the film on a VLC surface with its controls
 * (volume, brightness, play/pause, seek, ±10 s, favourite, audio and subtitle tracks, Fit/Fill/Zoom,
 * the category side list and the film's info), 3 automatic retries after an error, a 15 s load
 * timeout, the saved position with the start-over prompt, the parental PIN for adult films of the
 * side list and the 30 s session check. In picture-in-picture only the picture shows.
 */
@Composable
fun MoviePlayerContent(
    movie: ChannelItem,
    initialUserAgent: String,
    initialStreamUrl: String,
    isInPipMode: Boolean,
    onExitFullscreen: () -> Unit,
) {
    val context = LocalContext.current
    // Null when the context is not an Activity; brightness then starts at 0.5 and the pause check
    // treats the screen as not in picture-in-picture.
    val activity = context as? Activity
    val view = LocalView.current
    val scope = rememberCoroutineScope()
    val lifecycleOwner = LocalLifecycleOwner.current
    // Looked up once per composition and shared by the volume start value, the max-volume read and
    // the volume listener.
    val audioManager = remember { context.getSystemService(Context.AUDIO_SERVICE) as AudioManager }
    // One repository instance, shared by the favourite effect and the favourite toggle.
    val favoriteRepository = remember { FavoriteRepository(context) }
    // Both labels are read here because stringResource works only in composition, while the load
    // effect that uses them runs in a coroutine.
    val favoritesLabel = stringResource(R.string.category_favorites)
    val allLabel = stringResource(R.string.category_all)

    // The film on screen; it starts at movie, but the side list and the PIN handler replace it,
    // and a new movie argument is ignored because remember has no key.
    val channelState = remember { mutableStateOf(movie) }
    val streamUrl = remember { mutableStateOf(initialStreamUrl) }
    // Starts as LOADING, so the spinner shows until the surface reports a state.
    val playbackState = remember { mutableStateOf(PlaybackError.LOADING) }
    // Becomes true only when the surface reports PLAYING, and the resume observer uses it so a
    // player that never started is not started on return.
    val isLoaded = remember { mutableStateOf(false) }
    val isPlaying = remember { mutableStateOf(false) }
    val isEnded = remember { mutableStateOf(false) }
    // Counts automatic retries and is part of the surface key, so each increment builds a new
    // player; the badge treats values below 3 as still retrying.
    val retryAttempts = remember { mutableIntStateOf(0) }
    val retryCountdown = remember { mutableIntStateOf(0) }
    // Bumped by start over and by a replay, so the VLC surface is built again.
    val reloadKey = remember { mutableIntStateOf(0) }
    val durationState = remember { mutableLongStateOf(0L) }
    val positionState = remember { mutableLongStateOf(0L) }
    val lastPosition = remember { mutableLongStateOf(0L) }
    val controlsVisible = remember { mutableStateOf(true) }
    // Every control counts up this tick, which starts the auto-hide wait again.
    val interactions = remember { mutableIntStateOf(0) }
    val isSeeking = remember { mutableStateOf(false) }
    // Starts at the device's current music-stream level, so the slider matches the hardware
    // volume.
    val volume = remember { mutableIntStateOf(audioManager.getStreamVolume(AudioManager.STREAM_MUSIC)) }
    // A negative window brightness means no override is set, so for example -1f falls back to
    // 0.5f, while 0.8f is kept as it is.
    val brightness = remember { mutableFloatStateOf(activity?.window?.attributes?.screenBrightness?.takeIf { it >= 0f } ?: 0.5f) }
    val scaleMode = remember { mutableStateOf(VideoScaleMode.Fit) }
    val playerState = remember { mutableStateOf<MediaPlayer?>(null) }
    // Nullable because the track callback may deliver no audio list; the audio dialog reads it
    // with orEmpty.
    val audioTracks = remember { mutableStateOf<List<MediaPlayer.TrackDescription>?>(emptyList()) }
    val subtitleTracks = remember { mutableStateOf<List<MediaPlayer.TrackDescription>>(emptyList()) }
    // -1 stands for no chosen track, which the dialog shows as the None row.
    val audioTrack = remember { mutableIntStateOf(-1) }
    val subtitleTrack = remember { mutableIntStateOf(-1) }
    val audioMenuOpen = remember { mutableStateOf(false) }
    val subtitleMenuOpen = remember { mutableStateOf(false) }
    val isFavorite = remember { mutableStateOf(false) }
    val playlistState = remember { mutableStateOf<PlaylistEntity?>(null) }
    // -1 until the load effect fills in the playlist.
    val playlistId = remember { mutableIntStateOf(-1) }
    val categories = remember { mutableStateOf<List<MenuCategory>>(emptyList()) }
    val selectedCategory = remember { mutableStateOf<MenuCategory?>(null) }
    val categoryMovies = remember { mutableStateOf<List<ChannelItem>>(emptyList()) }
    val showCategoryList = remember { mutableStateOf(false) }
    val showInfo = remember { mutableStateOf(false) }
    val showParentalLock = remember { mutableStateOf(false) }
    val pendingMovie = remember { mutableStateOf<ChannelItem?>(null) }
    val pinInput = remember { mutableStateOf("") }
    val pinError = remember { mutableStateOf<String?>(null) }
    // A snapshot read on every recomposition, so the code below always sees the current film.
    val channel = channelState.value

    // The media id uses streamId when it is positive and dbId otherwise: streamId 0 with dbId 42
    // gives "movie:42". isPlaying is true only while the state is PLAYING.
    val resume = rememberPlaybackResume(
        screenKey = "movie",
        mediaId = "movie:${if (channel.streamId > 0) channel.streamId else channel.dbId}",
        isPlaying = playbackState.value == PlaybackError.PLAYING,
        startPos = channel.dbId
    )

    // Keyed on both the state and the attempt count, so the previous retry coroutine is cancelled
    // and a new one starts whenever either changes.
    LaunchedEffect(playbackState.value, retryAttempts.intValue) { retryLoad(retryAttempts, retryCountdown, isLoaded, playbackState) }
    // Each change of state or URL cancels the running wait and starts the timeout again.
    LaunchedEffect(playbackState.value, streamUrl.value) { loadingTimeout(playbackState, streamUrl) }
    // A change to visibility, the interaction tick or seeking cancels the pending hide and starts
    // a fresh wait.
    LaunchedEffect(controlsVisible.value, interactions.intValue, isSeeking.value) {
        ControlsAutoHideCoroutine(controlsVisible, showCategoryList, isSeeking)
    }
    // The Unit key makes the session check run once for as long as the screen is composed.
    LaunchedEffect(Unit) { checkSessionLoop(this, context, showParentalLock) }
    // Keyed on dbId, so picking another film in the side list reloads its favourite flag.
    LaunchedEffect(channel.dbId) {
        FavoriteStateEffect(isFavorite, retryAttempts, context, favoriteRepository, playlistState, playlistId, channelState, isFavorite)()
    }
    // Runs once and fills the playlist, its id, the categories and the selected category that the
    // effects below depend on.
    LaunchedEffect(Unit) {
        MoviePlayerLoadEffect(context, favoritesLabel, allLabel, playlistState, playlistId, categories, channelState, selectedCategory)
    }
    // Reloads the side list's movies whenever the category or the playlist id changes, including
    // when the id first stops being -1.
    LaunchedEffect(selectedCategory.value, playlistId.intValue) {
        MoviePlayerLoadChannelsEffect(selectedCategory, playlistId, context, categoryMovies)
    }
    // The film pauses with the screen, except in picture-in-picture, and plays again on return.
    DisposableEffect(lifecycleOwner) {
        // Reads playerState when the event arrives, so it acts on whichever player the latest
        // rebuild stored.
        val observer = LifecycleEventObserver { _, event ->
            val player = playerState.value
            // A null activity makes the check not true, so the film still pauses.
            if (event == Lifecycle.Event.ON_PAUSE && activity?.isInPictureInPictureMode != true) player?.pause()
            if (event == Lifecycle.Event.ON_RESUME && isLoaded.value) player?.play()
        }
        lifecycleOwner.lifecycle.addObserver(observer)
        onDispose { lifecycleOwner.lifecycle.removeObserver(observer) }
    }
    DisposableEffect(view) {
        // Keeps the display awake while the player is composed; onDispose switches this off again.
        view.keepScreenOn = true
        onDispose { view.keepScreenOn = false }
    }

    // The three callbacks are rebuilt only when the resume object changes, so the surface is not
    // handed new ones on every frame.
    val onProgress = remember(resume) { PlaybackProgressListener(resume, positionState, durationState, isEnded, lastPosition) }
    val onEnd = remember(resume) { PlaybackProgressAction(resume, durationState, positionState, playbackState, isEnded, lastPosition, isPlaying) }
    val onStartOver = remember(resume) { RestartSessionAction(resume, lastPosition, isEnded, playbackState, reloadKey) }
    // Play after the end, or after the retries gave up, starts the film again.
    val onReplay: () -> Unit = remember(onStartOver) {
        {
            retryAttempts.intValue = 0
            // Resetting the count first also changes the surface key when it was above 0 (after
            // three failures it goes from 3 to 0). An ended film restarts through the resume
            // start-over; otherwise bumping reloadKey rebuilds the surface.
            if (isEnded.value) onStartOver.invoke() else reloadKey.intValue++
        }
    }
    // Computed once per composition and shared by the badge choice, the controls and the remember
    // keys below.
    val isError = playbackState.value == PlaybackError.ERROR

    // Back leaves fullscreen; while the side list is open its own handler, composed later, takes
    // precedence.
    BackHandler(onBack = onExitFullscreen)
    Box(
        modifier = Modifier
            .fillMaxSize()
            .background(Color.Black)
            .clickable(
                interactionSource = remember { MutableInteractionSource() },
                indication = null,
                onClick = remember(isInPipMode) { RetryAction(isInPipMode, playbackState, retryAttempts, controlsVisible, interactions).let { { it.invoke() } } }
            )
    ) {
        // While the resume session is null no surface is composed, so nothing plays until the
        // saved position is known.
        val session = resume.session
        // A new URL, reload bump or retry count makes this block leave composition, so
        // VideoSurface's remembered LibVLC and player are dropped and new ones are built.
        key(streamUrl.value, reloadKey.intValue, retryAttempts.intValue) {
            if (session != null) {
                // The new player starts at the session's saved position and always autoplays.
                VideoSurface(
                    streamUrl.value, initialUserAgent, scaleMode.value, audioTrack.intValue, subtitleTrack.intValue,
                    session.position, true,
                    remember { SubtitleSelectionHandler(audioTracks, subtitleTracks, audioTrack, subtitleTrack, playerState) },
                    onProgress,
                    remember { { state: PlaybackError -> playbackState.value = state; isLoaded.value = state == PlaybackError.PLAYING } },
                    remember { { playing: Boolean -> isPlaying.value = playing } },
                    onEnd
                )
            }
        }
        // In picture-in-picture only the surface above is drawn.
        if (!isInPipMode) {
            // LOADING wins over everything else. During an error with 0–2 attempts the badge shows
            // the countdown and attempt n+1 of 3, so 1 attempt reads as attempt 2 of 3. From 3 on
            // it shows no signal with the retry button, and PLAYING shows no badge.
            when {
                playbackState.value == PlaybackError.LOADING -> CircularProgressIndicator(color = AccentColor, modifier = Modifier.align(Alignment.Center))
                isError && retryAttempts.intValue < 3 -> ChannelBadge(
                    stringResource(R.string.playback_error_retrying, retryCountdown.intValue, retryAttempts.intValue + 1, 3), false, onReplay
                )
                isError -> ChannelBadge(stringResource(R.string.player_no_signal), true, onReplay)
            }
            AnimatedVisibility(visible = controlsVisible.value, enter = fadeIn(), exit = fadeOut()) {
                PlayerControls(
                    channel = channel,
                    isPlaying = isPlaying.value,
                    isEnded = isEnded.value,
                    isError = isError,
                    duration = durationState.longValue,
                    position = positionState.longValue,
                    isFavorite = isFavorite.value,
                    volume = volume.intValue,
                    maxVolume = audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC),
                    onVolumeChange = remember { VolumeChangeListener(audioManager, volume) },
                    brightness = brightness.floatValue,
                    onBrightnessChange = remember { BrightnessChangeListener(activity?.window, brightness) },
                    onClose = onExitFullscreen,
                    onPlayPause = remember(isError) { PlayPauseAction(interactions, playerState, isError, onReplay, isEnded).let { { it.invoke() } } },
                    onSeek = remember(isError) { SeekToPositionAction(interactions, playerState, isError, scope, durationState, isEnded, lastPosition) },
                    onFastForward = remember(isError) { FastForwardAction(interactions, playerState, isError, isEnded, durationState, lastPosition).let { { it.invoke() } } },
                    onRewind = remember { RewindAction(interactions, playerState, lastPosition, isEnded).let { { it.invoke() } } },
                    onToggleFavorite = remember { PlayerRetryAction(scope, interactions, playlistId, favoriteRepository, isFavorite, channelState) },
                    onAudioTracks = remember { AudioTrackLoader(interactions, playerState, audioTracks, audioMenuOpen) },
                    onSubtitleTracks = remember { LoadSpuTracksAction(interactions, playerState, subtitleTracks, subtitleMenuOpen).let { { it.invoke() } } },
                    onAspectRatio = remember { AspectRatioCycleAction(interactions, scaleMode, playerState, view).let { { it.invoke() } } },
                    onSelectCategory = remember { SelectCategoryAction(interactions, channelState, categories, selectedCategory, showCategoryList) },
                    showInfo = showInfo.value,
                    onShowInfoChange = remember { ChannelSelectLambda(interactions, showInfo) }
                )
            }
            // The prompt counts down resume.restartSeconds and starts the film over when tapped.
            if (resume.showRestart) {
                RestartPrompt(resume.restartSeconds, Modifier.align(Alignment.BottomEnd).padding(24.dp), false) { onStartOver.invoke() }
            }
            if (showCategoryList.value) {
                MovieSideList(
                    categories, selectedCategory, categoryMovies, channelState,
                    onMovieClick = { item ->
                        ChannelSelectAction2(
                            item, false, playlistState, pendingMovie, showParentalLock, channelState, streamUrl, isSeeking,
                            playbackState, lastPosition, isEnded, retryAttempts
                        ).invoke()
                        showCategoryList.value = false
                    },
                    onClose = { showCategoryList.value = false },
                    modifier = Modifier.align(Alignment.CenterStart)
                )
            }
        }
    }

    // The dialogs sit outside the Box and are drawn over the whole screen.
    if (audioMenuOpen.value) {
        // orEmpty turns a null track list into an empty one, leaving only the None row.
        showTrackSelectionDialog(
            stringResource(R.string.select_audio), audioTracks.value.orEmpty(), audioTrack.intValue,
            remember { AudioTrackSelectedAction(audioTrack, audioMenuOpen) }, { audioMenuOpen.value = false }
        )
    }
    if (subtitleMenuOpen.value) {
        showTrackSelectionDialog(
            stringResource(R.string.select_subtitle), subtitleTracks.value, subtitleTrack.intValue,
            remember { SubtitleTrackSelectedAction(subtitleTrack, subtitleMenuOpen) }, { subtitleMenuOpen.value = false }
        )
    }
    if (showParentalLock.value) {
        ConfirmDialog(
            onDismiss = { showParentalLock.value = false; pinInput.value = ""; pinError.value = null },
            onConfirm = remember {
                // Receives the same states as the side-list action, so an accepted PIN can switch
                // the film the same way.
                PinUnlockHandler(
                    context, playlistState, showParentalLock, pinError, pendingMovie, channelState, streamUrl, isSeeking,
                    playbackState, lastPosition, isEnded, retryAttempts
                )
            },
            title = stringResource(R.string.settings_parental_lock),
            errorMessage = pinError.value,
            pinInput = pinInput
        )
    }
}

/**
 * The film on a VLC surface: [url] with [userAgent] from [startPosition], scaled by [scale], on the
 * chosen audio and subtitle tracks; the player's events reach the callbacks (VlcEventHandler).
 */
@Composable
fun VideoSurface(
    url: String,
    userAgent: String,
    scale: VideoScaleMode,
    audioTrack: Int,
    subtitleTrack: Int,
    startPosition: Long,
    autoPlay: Boolean,
    onTracks: (List<MediaPlayer.TrackDescription>?, List<MediaPlayer.TrackDescription>, Int, Int, MediaPlayer) -> Unit,
    onProgress: (Long, Long) -> Unit,
    onState: (PlaybackError) -> Unit,
    onPlaying: (Boolean) -> Unit,
    onEnd: () -> Unit,
) {
    val context = LocalContext.current
    val view = LocalView.current
    val scope = rememberCoroutineScope()
    // One LibVLC per composition of the surface. Its options turn on audio time stretching and
    // stop VLC from skipping or dropping late frames.
    val libVlc = remember { LibVLC(context, listOf("--audio-time-stretch", "--no-skip-frames", "--no-drop-late-frames")) }
    val player = remember { MediaPlayer(libVlc) }
    // Handed to the view factory, which hosts the VLC video layout.
    val layout = remember { mutableStateOf(VLCVideoLayout(context)) }
    // Shared with the event effect and kept for the life of this player.
    val hasSeeked = remember { mutableStateOf(false) }
    // The listener outlives a composition, so it reads the latest callbacks through these holders.
    val onStateLatest = rememberLatest(onState)
    val onPlayingLatest = rememberLatest(onPlaying)
    val onProgressLatest = rememberLatest(onProgress)
    val onEndLatest = rememberLatest(onEnd)
    // Wraps onTracks in a holder typed with a non-null audio list; each recomposition stores a new
    // wrapper that calls the current onTracks.
    val onTracksLatest = rememberLatest<(List<MediaPlayer.TrackDescription>, List<MediaPlayer.TrackDescription>, Int, Int, MediaPlayer) -> Unit>(
        { audio, subtitles, audioId, subtitleId, mp -> onTracks(audio, subtitles, audioId, subtitleId, mp) }
    )
    // Keyed only on player, so the effect object built on later recompositions is ignored and the
    // listener is attached once per player.
    DisposableEffect(
        player,
        VlcPlayerDisposableEffect(
            player, scope, startPosition, onStateLatest, onPlayingLatest, hasSeeked, onProgressLatest, onEndLatest, onTracksLatest, libVlc
        )
    )
    // Any chosen track applies, None's -1 too; before the media opens the player's track is -1 already.
    LaunchedEffect(audioTrack) { AudioTrackSync(audioTrack, player)(this) }
    // Within the parent's key block the URL is fixed, so this normally runs once per player.
    LaunchedEffect(url) { loadMedia(url, onState, libVlc, userAgent, player) }
    // Keyed on both values, so a new URL triggers autoplay again.
    LaunchedEffect(autoPlay, url) { VlcAutoPlayEffect(autoPlay, player)(this) }
    // Sent to the player each time the chosen subtitle id changes.
    LaunchedEffect(subtitleTrack) { applySubtitleTrack(player, subtitleTrack) }
    // Reads the view size when the mode changes; before layout both sides are 0, so Fill forces no
    // ratio.
    LaunchedEffect(scale) { applyAspectRatio(player, scale, view.width, view.height) }
    // The factory is remembered, so it is built only once for this surface.
    AndroidView(factory = remember { VideoLayoutFactory(player, layout) }, modifier = Modifier.fillMaxSize())
}

/**
 * One state per call site. Each recomposition overwrites its value, so code that reads .value
 * later, such as the VLC listener, gets the newest callback.
 */
@Composable
private fun <T> rememberLatest(value: T): MutableState<T> = remember { mutableStateOf(value) }.apply { this.value = value }

/** The retry and no-signal notice over the picture; [hasError] adds the retry button. */
@Composable
fun ChannelBadge(text: String, hasError: Boolean, onClick: () -> Unit) {
    // Used both for the retrying notice and for the no-signal notice.
    Box(modifier = Modifier.fillMaxSize(), contentAlignment = Alignment.Center) {
        Column(
            modifier = Modifier.background(Color.Black.copy(alpha = 0.7f), RoundedCornerShape(12.dp)).padding(16.dp),
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            // When hasError is false a spinner shows above the text; when true the retry button
            // shows below it.
            if (!hasError) CircularProgressIndicator(color = AccentColor)
            Text(text, color = Color.White, modifier = Modifier.padding(top = 8.dp))
            if (hasError) {
                IconButton(onClick = onClick) { Icon(Icons.Filled.Replay, contentDescription = stringResource(R.string.retry), tint = Color.White) }
            }
        }
    }
}

/**
 * The phone player's controls: back and title with favourite and info at the top, rewind,
 * play/pause (replay at the end) and forward in the middle, and the seek bar with the volume and
 * brightness sliders and the audio, subtitle, scale and category buttons at the bottom.
 */
@Composable
fun PlayerControls(
    channel: ChannelItem?,
    isPlaying: Boolean,
    isEnded: Boolean,
    isError: Boolean,
    duration: Long,
    position: Long,
    isFavorite: Boolean,
    volume: Int,
    maxVolume: Int,
    onVolumeChange: (Int) -> Unit,
    brightness: Float,
    onBrightnessChange: (Float) -> Unit,
    onClose: () -> Unit,
    onPlayPause: () -> Unit,
    onSeek: (Long) -> Unit,
    onFastForward: () -> Unit,
    onRewind: () -> Unit,
    onToggleFavorite: () -> Unit,
    onAudioTracks: () -> Unit,
    onSubtitleTracks: () -> Unit,
    onAspectRatio: () -> Unit,
    onSelectCategory: () -> Unit,
    showInfo: Boolean,
    onShowInfoChange: (Boolean) -> Unit,
) {
    Box(modifier = Modifier.fillMaxSize()) {
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .background(Brush.verticalGradient(listOf(Color.Black.copy(alpha = 0.8f), Color.Transparent)))
                .padding(8.dp),
            verticalAlignment = Alignment.CenterVertically
        ) {
            IconButton(onClick = onClose) {
                Icon(Icons.AutoMirrored.Filled.ArrowBack, contentDescription = stringResource(R.string.back_button), tint = Color.White)
            }
            Text(
                channel?.name.orEmpty(), color = Color.White, fontWeight = FontWeight.Bold, maxLines = 1,
                overflow = TextOverflow.Ellipsis, modifier = Modifier.weight(1f)
            )
            // The button's accessibility label switches between remove and add depending on the
            // favourite flag.
            val favoriteLabel = stringResource(if (isFavorite) R.string.favorites_remove else R.string.content_desc_favorite)
            IconButton(onClick = onToggleFavorite, modifier = Modifier.semantics { contentDescription = favoriteLabel }) { ConditionalIcon(isFavorite) }
            IconButton(onClick = { onShowInfoChange(!showInfo) }) {
                Icon(Icons.Filled.Info, contentDescription = stringResource(R.string.content_desc_info), tint = Color.White)
            }
        }
        // The info text adds the 18+ mark for adult films.
        if (showInfo && channel != null) {
            Text(
                channel.name + (if (channel.isAdult) "  18+" else ""),
                color = Color.White,
                modifier = Modifier.align(Alignment.TopCenter).padding(top = 64.dp).background(Color.Black.copy(alpha = 0.7f)).padding(12.dp)
            )
        }
        Row(
            modifier = Modifier.align(Alignment.Center),
            horizontalArrangement = Arrangement.spacedBy(40.dp),
            verticalAlignment = Alignment.CenterVertically
        ) {
            IconButton(onClick = onRewind, modifier = Modifier.size(56.dp)) {
                Icon(Icons.Filled.Replay10, contentDescription = stringResource(R.string.content_desc_rewind), tint = Color.White)
            }
            IconButton(onClick = onPlayPause, modifier = Modifier.size(72.dp).background(Color.Black.copy(alpha = 0.4f), RoundedCornerShape(36.dp))) {
                Icon(
                    when {
                        // An ended or failed film shows the replay icon, so the same button
                        // restarts it.
                        isEnded || isError -> Icons.Filled.Replay
                        isPlaying -> Icons.Filled.Pause
                        else -> Icons.Filled.PlayArrow
                    },
                    contentDescription = stringResource(R.string.content_desc_play_pause),
                    tint = Color.White,
                    modifier = Modifier.size(40.dp)
                )
            }
            IconButton(onClick = onFastForward, modifier = Modifier.size(56.dp)) {
                Icon(Icons.Filled.Forward10, contentDescription = stringResource(R.string.content_desc_forward), tint = Color.White)
            }
        }
        Column(
            modifier = Modifier
                .align(Alignment.BottomCenter)
                .fillMaxWidth()
                .background(Color.Black.copy(alpha = 0.5f))
                .padding(horizontal = 12.dp, vertical = 4.dp)
        ) {
            Row(verticalAlignment = Alignment.CenterVertically) {
                Text(formatDuration(position), color = Color.White, fontSize = 12.sp)
                Slider(
                    value = if (duration > 0) position.coerceIn(0L, duration).toFloat() / duration else 0f,
                    onValueChange = { onSeek((it * duration).toLong()) },
                    modifier = Modifier.weight(1f).padding(horizontal = 8.dp),
                    colors = SliderDefaults.colors(thumbColor = AccentColor, activeTrackColor = AccentColor)
                )
                Text(formatDuration(duration), color = Color.White, fontSize = 12.sp)
            }
            Row(verticalAlignment = Alignment.CenterVertically) {
                // The float volume is truncated to an int step, so 7.8 becomes 7, within 0 to the
                // stream maximum.
                drawIndicator(Icons.AutoMirrored.Filled.VolumeUp, volume.toFloat(), { onVolumeChange(it.toInt()) }, 0f..maxVolume.toFloat())
                // Brightness moves between 0.01 and 1.
                drawIndicator(Icons.Filled.BrightnessMedium, brightness, onBrightnessChange, 0.01f..1f)
                Spacer(Modifier.weight(1f))
                IconButton(onClick = onAudioTracks) { Icon(Icons.Filled.Audiotrack, contentDescription = stringResource(R.string.select_audio), tint = Color.White) }
                IconButton(onClick = onSubtitleTracks) { Icon(Icons.Filled.Subtitles, contentDescription = stringResource(R.string.select_subtitle), tint = Color.White) }
                IconButton(onClick = onAspectRatio) { Icon(Icons.Filled.AspectRatio, contentDescription = stringResource(R.string.content_desc_resize), tint = Color.White) }
                IconButton(onClick = onSelectCategory) { Icon(Icons.AutoMirrored.Filled.List, contentDescription = stringResource(R.string.movies), tint = Color.White) }
            }
        }
    }
}

/** A slider with its icon: the volume or the screen brightness. */
@Composable
fun drawIndicator(
    icon: androidx.compose.ui.graphics.vector.ImageVector,
    value: Float,
    onValueChange: (Float) -> Unit,
    range: ClosedFloatingPointRange<Float>,
) {
    Row(verticalAlignment = Alignment.CenterVertically) {
        Icon(icon, contentDescription = null, tint = Color.White)
        Slider(
            value = value.coerceIn(range.start, range.endInclusive),
            onValueChange = onValueChange,
            valueRange = range,
            modifier = Modifier.width(110.dp),
            colors = SliderDefaults.colors(thumbColor = AccentColor, activeTrackColor = AccentColor)
        )
    }
}

/** An audio or subtitle track list with "None" first; a choice closes it. */
@Composable
fun showTrackSelectionDialog(
    title: String,
    tracks: List<MediaPlayer.TrackDescription>,
    selectedTrackId: Int,
    onConfirm: (MediaPlayer.TrackDescription?) -> Unit,
    onDismiss: () -> Unit,
) {
    AlertDialog(
        onDismissRequest = onDismiss,
        title = { Text(title) },
        text = {
            LazyColumn(modifier = Modifier.heightIn(max = 320.dp)) {
                // None sends null and is marked when the selected id is -1.
                item { TrackRow(stringResource(R.string.none_label), selectedTrackId == -1) { onConfirm(null) } }
                // Tracks with id -1 are left out, so that id is never shown twice next to the None
                // row.
                itemsIndexed(tracks.filter { it.id != -1 }) { _, track ->
                    TrackRow(TrackNameFormatter(track), track.id == selectedTrackId) { onConfirm(track) }
                }
            }
        },
        confirmButton = { TextButton(onClick = onDismiss) { Text(stringResource(R.string.cancel)) } }
    )
}

@Composable
private fun TrackRow(label: String, selected: Boolean, onClick: () -> Unit) {
    // Each row is a full-width chip that is highlighted when it is selected.
    app.ui.SelectableChip(text = label, selected = selected, onClick = onClick, modifier = Modifier.fillMaxWidth().padding(vertical = 2.dp))
}

/** The side list over the player: the categories and the movies of the chosen one. */
@Composable
private fun MovieSideList(
    categories: MutableState<List<MenuCategory>>,
    selectedCategory: MutableState<MenuCategory?>,
    movies: MutableState<List<ChannelItem>>,
    current: MutableState<ChannelItem>,
    onMovieClick: (ChannelItem) -> Unit,
    onClose: () -> Unit,
    modifier: Modifier,
) {
    // Scroll state of the category column, handed to the scroll effect below.
    val categoryListState = rememberLazyListState()
    // Starts true and is shared with the scroll effect for the life of the open list.
    val scrollToSelected = remember { mutableStateOf(true) }
    // Runs again whenever the category list is replaced.
    LaunchedEffect(categories.value) { selectChannelIndex(categoryListState, scrollToSelected, selectedCategory, categories) }
    // While the list is open, Back closes it instead of leaving fullscreen.
    BackHandler(onBack = onClose)
    Row(modifier = modifier.fillMaxHeight().background(Color.Black.copy(alpha = 0.9f))) {
        LazyColumn(
            modifier = Modifier.width(220.dp).fillMaxHeight(),
            state = categoryListState,
            content = remember(categories, selectedCategory) { MoviesHeaderListContent(categories, selectedCategory) }
        )
        LazyColumn(modifier = Modifier.width(260.dp).fillMaxHeight()) {
            // Lists the chosen category's movies and colours the one whose dbId matches the
            // current film.
            itemsIndexed(movies.value) { _, item ->
                Text(
                    item.name + if (item.isAdult) "  18+" else "",
                    color = if (item.dbId == current.value.dbId) AccentColor else Color.White,
                    maxLines = 1,
                    overflow = TextOverflow.Ellipsis,
                    modifier = Modifier.fillMaxWidth().clickable { onMovieClick(item) }.padding(horizontal = 12.dp, vertical = 12.dp)
                )
            }
        }
    }
}
