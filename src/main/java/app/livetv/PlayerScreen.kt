/*
 * Plays one live channel through a LibVLC MediaPlayer that is remembered for the whole
 * composition, while remembered MutableStates carry the playing channel, its stream URL and
 * programme, the playlist with its categories, and which layers are open. When currentChannel or
 * streamUrlState change, the LaunchedEffects keyed on them reload the media, the categories and
 * the programme, and report a zap. The side list's rows and the PIN dialog are handed those same
 * states. Back and the layers read one shared set of open flags. The LibVLC instance and the
 * player go to DisposableEffects tied to this composition's lifetime.
 */
package app.livetv

import android.app.Activity
import android.content.Context
import android.media.AudioManager
import androidx.activity.compose.BackHandler
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.slideInHorizontally
import androidx.compose.animation.slideOutHorizontally
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Audiotrack
import androidx.compose.material.icons.filled.Favorite
import androidx.compose.material.icons.filled.FavoriteBorder
import androidx.compose.material.icons.filled.Subtitles
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableLongStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.viewinterop.AndroidView
import androidx.lifecycle.compose.LocalLifecycleOwner
import app.livetv2.MenuCategory
import app.livetv2.PlaybackState
import app.livetv2.VideoScaleMode
import app.livetv2.loadCategories
import com.selnetia.core_data.database.models.PlaylistEntity
import com.selnetia.core_data.repository.playlist.ChannelItem
import com.selnetia.core_data.xtream.models.EpgShort
import com.selnetia.smartifyiptvplayer.R
import java.text.SimpleDateFormat
import java.util.Locale
import java.util.TimeZone
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import org.videolan.libvlc.LibVLC
import org.videolan.libvlc.MediaPlayer
import org.videolan.libvlc.util.VLCVideoLayout

/**
 * The phone live TV player of LiveTvPlayerActivity: the channel's stream, and over it the controls
 * (LiveTvPlayerControls: the category and channel, the programme on now with its times and
 * progress, brightness and volume, and the channel list, info, favourite, audio, subtitle and
 * resize buttons), which a tap shows and hides. The channel list zaps to another channel of the
 * playlist, behind the parental PIN for an adult one. Back closes the open layer, or else hands
 * the channel and its category back to the list ([onFavoriteToggle] is that return,
 * LiveTvPlayerFavoriteAction); [onPlayNext] hears of each zap.
 */
@Composable
fun PlayerScreen(
    channel: ChannelItem,
    epgShort: EpgShort?,
    streamUrl: String,
    userAgent: String,
    isInPictureInPicture: Boolean,
    onFavoriteToggle: (ChannelItem, String?) -> Any?,
    onPlayNext: () -> Any?,
    returnCategoryId: String?,
) {
    val context = LocalContext.current
    // Null when the context is not an Activity, in which case the brightness helpers below get a
    // null window.
    val window = (context as? Activity)?.window
    val lifecycleOwner = LocalLifecycleOwner.current
    val scope = rememberCoroutineScope()
    // The labels and the time format are resolved here in composition and passed as plain strings
    // to the suspend loaders and the info dialog.
    val favoritesLabel = stringResource(R.string.category_favorites)
    val allLabel = stringResource(R.string.category_all)
    val timeFormat = stringResource(R.string.playback_time_format)

    // The channel playing, its stream and programme; the playlist with its categories and the
    // channels of the category chosen in the channel list.
    val currentChannel = remember { mutableStateOf<ChannelItem?>(channel) }
    // Starts at the given URL; the media effect below is keyed on it, so every new value loads a
    // new stream.
    val streamUrlState = remember { mutableStateOf(streamUrl) }
    val epg = remember { mutableStateOf(epgShort) }
    // The info dialog's programme list, loaded only when the dialog opens.
    val infoList = remember { mutableStateOf<List<EpgShort>>(emptyList()) }
    val playlist = remember { mutableStateOf<PlaylistEntity?>(null) }
    // -1 means the playlist id is not known yet, and the EPG effect waits until it changes.
    val playlistId = remember { mutableIntStateOf(-1) }
    val isXtream = remember { mutableStateOf(false) }
    val isFavorite = remember { mutableStateOf(false) }
    val categories = remember { mutableStateOf<List<MenuCategory>>(emptyList()) }
    val selectedCategory = remember { mutableStateOf<MenuCategory?>(null) }
    val categoryResolved = remember { mutableStateOf(false) }
    val channels = remember { mutableStateOf<List<ChannelItem>>(emptyList()) }

    // The layers over the video.
    val controlsVisible = remember { mutableStateOf(true) }
    val sideListOpen = remember { mutableStateOf(false) }
    val infoOpen = remember { mutableStateOf(false) }
    val audioPickerOpen = remember { mutableStateOf(false) }
    val subtitlePickerOpen = remember { mutableStateOf(false) }
    val scaleMode = remember { mutableStateOf(VideoScaleMode.Fill) }
    val pinChannel = remember { mutableStateOf<ChannelItem?>(null) }
    val showPin = remember { mutableStateOf(false) }
    val pin = remember { mutableStateOf("") }
    val pinError = remember { mutableStateOf<String?>(null) }

    // The player, its state and tracks, and the view it draws in.
    val vlc = remember { LibVLC(context) }
    // vlc and player are remembered without keys, so one instance of each lasts for as long as the
    // screen is composed, across zaps; only the loaded media changes.
    val player = remember { MediaPlayer(vlc) }
    // Wraps the same player, for the subtitle button's helper.
    val playerState = remember { mutableStateOf<MediaPlayer?>(player) }
    val layout = remember { VLCVideoLayout(context) }
    val isPlaying = remember { mutableStateOf(false) }
    // Starts true, before any player event has arrived.
    val isBuffering = remember { mutableStateOf(true) }
    val lastEventTime = remember { mutableLongStateOf(0L) }
    // Starts at LOADING, and the media loader below is given both a setter lambda and the state
    // itself.
    val playbackState = remember { mutableStateOf(PlaybackState.LOADING) }
    val loadedAt = remember { mutableLongStateOf(0L) }
    val audioTracks = remember { mutableStateOf<List<MediaPlayer.TrackDescription>>(emptyList()) }
    val subtitleTracks = remember { mutableStateOf<List<MediaPlayer.TrackDescription>>(emptyList()) }
    // No audio track is chosen until the picker gives one (its Disable entry is -1).
    val audioTrackId = remember { mutableStateOf<Int?>(null) }
    // Starts at -1, the same id the subtitle picker filters out of its entries.
    val subtitleTrackId = remember { mutableStateOf(-1) }
    val isResizing = remember { mutableStateOf(false) }
    val lastSize = remember { mutableStateOf<String?>(null) }

    // The music stream's volume and the window's brightness, which the sliders set.
    val audioManager = remember { context.getSystemService(Context.AUDIO_SERVICE) as AudioManager }
    // Read once on entering composition; the music stream's volume runs from 0 up to this maximum.
    val maxVolume = remember { audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC) }
    // The starting value is the system's current music volume, so the slider begins where the
    // device already is.
    val volume = remember { mutableStateOf(audioManager.getStreamVolume(AudioManager.STREAM_MUSIC)) }
    @Suppress("UNCHECKED_CAST")
    val brightness = remember { BrightnessOrFinishAction(window, 0).invoke() as MutableState<Float> }
    val setVolume = remember { VolumeSetter(audioManager, volume) }
    // Both setters are built once, over the same audioManager/volume and window/brightness states
    // that the controls display.
    val setBrightness = remember { BrightnessSetter(window, brightness) }

    // Keyed on vlc, which is never replaced, so LibVlcReleaser's dispose result runs once, when
    // the screen leaves composition.
    DisposableEffect(vlc) { LibVlcReleaser(vlc) }
    // Re-runs if the lifecycle owner changes; the effect's own scope (this) is passed in so
    // PlayerAttachEffect can build the dispose result.
    DisposableEffect(player, lifecycleOwner) {
        PlayerAttachEffect(player, lifecycleOwner, layout, scope, isPlaying, isBuffering, lastEventTime)(this)
    }
    // Keyed on the URL, so a new value cancels the running load and loads the new stream on the
    // same player.
    LaunchedEffect(streamUrlState.value) {
        loadVlcMedia({ playbackState.value = it }, player, vlc, streamUrlState.value, playbackState, loadedAt, userAgent)
    }
    // The loader starts the stream muted; it is heard, and its tracks known, once it plays.
    LaunchedEffect(isPlaying.value) {
        // Runs on each false-to-true change of isPlaying, so after a zap or a stall that resumes,
        // the volume is set to 100 again and the audio tracks are re-read.
        if (isPlaying.value) {
            player.volume = 100
            audioTracks.value = player.audioTracks?.toList() ?: emptyList()
        }
    }
    // The starting null applies no track; after that, every id the picker writes is applied on
    // each change.
    LaunchedEffect(audioTrackId.value) { audioTrackId.value?.let { audioTrackSetter(player, it) } }
    // Unlike audio, this also runs at start and applies -1 before any choice is made.
    LaunchedEffect(subtitleTrackId.value) { setSpuTrack(player, subtitleTrackId.value) }
    // A heart reloads the categories too, so the side list's Favourites count follows it.
    LaunchedEffect(currentChannel.value, isFavorite.value) {
        // returnCategoryId reaches the loader as an empty string when it is null.
        loadCategories(
            currentChannel, context, favoritesLabel, allLabel, playlist, playlistId, isXtream, isFavorite, categories,
            selectedCategory, categoryResolved, returnCategoryId.orEmpty()
        )
    }
    // A zap is a channel other than the one the player opened with.
    LaunchedEffect(currentChannel.value) { if (currentChannel.value?.dbId != channel.dbId) onPlayNext() }
    // Waits until there is both a channel and a known playlistId; a zap or the arrival of the id
    // restarts it.
    LaunchedEffect(currentChannel.value, playlistId.intValue) {
        val item = currentChannel.value
        // The load is a child coroutine on IO inside the effect's scope, so a key change cancels
        // it along with the effect.
        if (item != null && playlistId.intValue != -1) launch(Dispatchers.IO) { EpgLoadingCoroutine(context, item, playlistId, epg) }
    }
    // Reloads the side list's channels whenever the chosen category or the playlist id changes.
    LaunchedEffect(selectedCategory.value, playlistId.intValue) { ChannelLoadEffect(context, selectedCategory, playlistId, channels) }
    // Loads only on opening: closing restarts the effect but fails the check, and infoList keeps
    // the last list it loaded.
    LaunchedEffect(infoOpen.value) {
        val item = currentChannel.value
        if (infoOpen.value && item != null) EpgLoadCoroutine(context, item, playlistId, infoList).run()
    }
    // Each show or hide changes the key, which cancels the running ControlsAutoHideCoroutine and
    // starts a new one.
    LaunchedEffect(controlsVisible.value) { ControlsAutoHideCoroutine(controlsVisible) }

    // Back's last step and the controls' back button share this one action; its lambda turns the
    // Any? arguments into the channel and the category id that onFavoriteToggle takes.
    val returnToList = remember { ChannelRefreshAction({ item: Any?, categoryId: Any? -> onFavoriteToggle(item as ChannelItem, categoryId as String?) }, currentChannel, selectedCategory) }
    BackHandler {
        // Each press closes only the first open layer, in the order PIN, info, audio picker,
        // subtitle picker, side list; only when all are closed does the screen hand back to the
        // list.
        when {
            showPin.value -> showPin.value = false
            infoOpen.value -> infoOpen.value = false
            audioPickerOpen.value -> audioPickerOpen.value = false
            subtitlePickerOpen.value -> subtitlePickerOpen.value = false
            sideListOpen.value -> sideListOpen.value = false
            else -> returnToList.invoke()
        }
    }

    // Children draw in order (video, tap catcher, controls and side list, then dialogs), so later
    // ones sit on top.
    Box(Modifier.fillMaxSize().background(Color.Black)) {
        // factory returns the remembered layout, so the same VLCVideoLayout is reused; update is
        // built with the current scaleMode on each recomposition.
        AndroidView(
            factory = VideoLayoutProvider(layout),
            update = VideoLayoutAttacher(scaleMode.value, player, lastSize, isResizing),
            modifier = Modifier.fillMaxSize()
        )
        // Rebuilt on each recomposition with the current picture-in-picture flag; changing
        // controlsVisible restarts the auto-hide effect above.
        val toggleControls = ToggleIfUnlockedAction(controlsVisible, isInPictureInPicture)
        // A remembered interaction source with indication = null keeps the full-screen tap catcher
        // from drawing a ripple over the video; the controls composed after it sit above it and
        // get their taps first.
        Box(Modifier.fillMaxSize().clickable(remember { MutableInteractionSource() }, indication = null) { toggleControls.invoke() })
        // In picture-in-picture none of these overlays are composed, leaving the video and any
        // open dialog.
        if (!isInPictureInPicture) {
            // Shown whenever the player is not playing, both before playback starts and after it
            // stops.
            AnimatedVisibility(visible = !isPlaying.value, content = LiveTvComposables.animatedVisibilityContent)
            LiveTvPlayerControls(
                modifier = Modifier,
                isPlaying = controlsVisible.value,
                channel = currentChannel.value,
                epg = epg.value,
                showAspectRatio = isFavorite.value,
                onBack = { returnToList.invoke() },
                onFavoriteClick = ChannelGuardedLaunchAction(scope, currentChannel, playlistId, context, isFavorite),
                onResizeClick = ScaleToggleAction(scaleMode, 0),
                onAudioClick = {
                    audioTracks.value = player.audioTracks?.toList() ?: emptyList()
                    audioPickerOpen.value = true
                },
                onSubtitleClick = SubtitleTrackSync(playerState, subtitleTracks, subtitlePickerOpen),
                onInfoClick = { infoOpen.value = true },
                onMenuClick = { sideListOpen.value = true },
                currentIndex = volume.value,
                channelListCount = maxVolume,
                onVolumeChange = { setVolume.invoke(it) },
                volume = brightness.value,
                onBrightnessChange = { setBrightness.invoke(it) },
                title = selectedCategory.value?.categoryName,
            )
            // Slides in from the left by its own width and leaves the same way.
            AnimatedVisibility(
                visible = sideListOpen.value,
                enter = slideInHorizontally(initialOffsetX = { -it }),
                exit = slideOutHorizontally(targetOffsetX = { -it })
            ) {
                // This state lives inside the visibility content, so it starts fresh each time the
                // side list opens, and the Unit-keyed effect runs once per opening.
                val categoryListState = rememberLazyListState()
                LaunchedEffect(Unit) { ChannelScrollCoroutine(categoryListState, sideListOpen, selectedCategory, categories) }
                // 520 dp wide at 90% opaque black, split 45% for categories and 55% for channels.
                Row(Modifier.fillMaxHeight().width(520.dp).background(Color.Black.copy(alpha = 0.9f))) {
                    LazyColumn(Modifier.weight(0.45f).fillMaxHeight(), state = categoryListState) {
                        ChannelListContent(categories, selectedCategory)(this)
                    }
                    // The rows and their count come from one list, which the loader replaces off the main thread.
                    val list = channels.value
                    // Built from the same snapshot that gives the row count, so an index never
                    // reads past the list the rows were counted from.
                    val rowContent = ChannelListItemContent(
                        list, scope, context, currentChannel, playlist, pinChannel, showPin, streamUrlState,
                        sideListOpen, playlistId, epg
                    )
                    LazyColumn(Modifier.weight(0.55f).fillMaxHeight()) {
                        // Unlike the phone list, these rows have no key, so they are matched by
                        // position.
                        items(list.size) { index -> rowContent(this, index) }
                    }
                }
            }
        }
        // The dialog reads epg and infoList on each recomposition, so a load that finishes while
        // it is open shows at once.
        if (infoOpen.value) {
            ChannelEpgInfo(currentChannel.value, epg.value, infoList.value, timeFormat) { infoOpen.value = false }
        }
        // The selection is the track whose id equals audioTrackId, which is null until a choice is
        // made.
        if (audioPickerOpen.value) {
            // Given the audio id state and the audio picker's open flag.
            val onSelect = TrackSelectionCallback(audioTrackId, audioPickerOpen)
            showTrackPicker(
                R.string.select_audio, Icons.Filled.Audiotrack, audioTracks.value,
                audioTracks.value.firstOrNull { it.id == audioTrackId.value }, { onSelect.invoke(it) },
                { audioPickerOpen.value = false }, { it?.let(TrackNameFormatter).orEmpty() }, false
            )
        }
        // Tracks with id -1 are left out of the entries, so the starting id matches none and
        // nothing shows as chosen; for example, tracks [-1, 2] list only track 2.
        if (subtitlePickerOpen.value) {
            val onSelect = TrackSelectionCallback(subtitleTrackId, subtitlePickerOpen)
            showTrackPicker(
                R.string.select_subtitle, Icons.Filled.Subtitles, subtitleTracks.value.filter { it.id != -1 },
                subtitleTracks.value.firstOrNull { it.id == subtitleTrackId.value && it.id != -1 }, { onSelect.invoke(it) },
                { subtitlePickerOpen.value = false }, { it?.let(TrackNameFormatter).orEmpty() }, true
            )
        }
        if (showPin.value) {
            // Clears all four PIN states together, so the next prompt starts empty.
            val dismiss = { showPin.value = false; pin.value = ""; pinError.value = null; pinChannel.value = null }
            // play empties the PIN field and then runs ChannelClickAction for the item with true
            // as its second argument, along with currentChannel, streamUrlState, sideListOpen and
            // epg; PinVerifier is given play as its last argument.
            val play = { item: ChannelItem ->
                pin.value = ""
                ChannelClickAction(
                    item, true, scope, playlist, pinChannel, showPin, currentChannel, streamUrlState, sideListOpen, context,
                    playlistId, epg
                ).invoke()
            }
            AlertDialog(
                onDismissRequest = dismiss,
                title = LiveTvComposables2.parentalLockLambda,
                text = { ParentalLockPinContent(pinError.value, pin) },
                confirmButton = { ParentalLockContent(pin, PinVerifier(context, playlist, showPin, pinError, pinChannel, play)) },
                dismissButton = { CancelDialogContent(dismiss) }
            )
        }
    }
}

/**
 * The resize modes on the phone player: Fill stretches the picture to the view, Zoom crops it to
 * fill the screen, Fit shows it whole.
 */
internal fun applyAspectRatio(player: MediaPlayer, mode: VideoScaleMode, width: Int, height: Int) {
    // The mode's own videoScale is applied first.
    player.setVideoScale(mode.videoScale)
    // Only Fill forces an aspect ratio, the view's size as a ratio string (a 1920 by 1080 view
    // gives "1920:1080"); the other modes pass null, so the stream's own ratio applies.
    player.setAspectRatio(if (mode == VideoScaleMode.Fill) "$width:$height" else null)
}

/** The favourite button's heart, filled while the channel is a favourite. */
@Composable
internal fun FavoriteIconContent(isFavorite: Boolean) {
    // Only the image and the tint change with the state; the content description is the same
    // either way.
    Icon(
        if (isFavorite) Icons.Filled.Favorite else Icons.Filled.FavoriteBorder,
        contentDescription = stringResource(R.string.content_desc_favorite),
        tint = if (isFavorite) Color(0xFFE57373) else Color.White
    )
}

/** An EPG time (epoch seconds) as hours and minutes in the zone [zoneId]. */
internal fun formatTime(seconds: Long, zoneId: String): String =
    SimpleDateFormat("HH:mm", Locale.getDefault()).apply { timeZone = TimeZone.getTimeZone(zoneId) }.format(seconds * 1000)
