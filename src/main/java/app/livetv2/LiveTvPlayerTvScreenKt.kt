/*
 * Builds the live-TV player for a TV screen: the root composable keeps every piece of player state
 * in remembered MutableState holders and passes those holders, not their values, to helper loaders
 * and to the PlayerScreen factory. Effects keyed on those holders' values start EPG, category and
 * channel loading, focus requests and delayed flag resets, and two background loops share the
 * isOnline flag. Back presses close one overlay at a time, and only then leave through
 * switchChannel, which blocks a second exit. The file also holds the paused-controls overlay, a
 * focus-styled icon button, the no-signal overlay, the audio/subtitle track dialog, an
 * entity-to-item mapper and a seconds-to-clock formatter.
 */
@file:JvmName("LiveTvPlayerTvScreenKt")

package app.livetv2

import app.livetv2.PlaybackState as LoadState

import androidx.activity.compose.BackHandler
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.animation.slideInVertically
import androidx.compose.animation.slideOutVertically
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Check
import androidx.compose.material.icons.filled.Warning
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableFloatStateOf
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableLongStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.produceState
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.semantics.selected
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.draw.clip
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.focus.onFocusChanged
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalLayoutDirection
import androidx.compose.ui.platform.LocalView
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.LayoutDirection
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.window.Dialog
import androidx.lifecycle.compose.LocalLifecycleOwner
import androidx.tv.material3.ClickableSurfaceDefaults
import androidx.tv.material3.Icon
import androidx.tv.material3.IconButton
import androidx.tv.material3.IconButtonDefaults
import androidx.tv.material3.MaterialTheme
import androidx.tv.material3.Surface
import androidx.tv.material3.Text
import com.selnetia.core_data.database.models.LiveStreamEntity
import com.selnetia.core_data.database.models.PlaylistEntity
import com.selnetia.core_data.repository.playlist.ChannelItem
import com.selnetia.core_data.xtream.models.EpgShort
import com.selnetia.smartifyiptvplayer.R
import app.ui.components.ActionButton as TvButton
import app.ui.buildTypography as tvTypography
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import org.videolan.libvlc.MediaPlayer
import app.ui.AccentColor
import java.text.SimpleDateFormat
import java.util.Locale

// ─── LiveTvPlayerTvScreen ─────────────────────────────────────────────────────

@Composable
fun LiveTvPlayerTvScreen(
    themeName: String?,
    channel: ChannelItem?,
    currentEpg: EpgShort?,
    streamUrl: String?,
    title: String?,
    categoryName: String?,
    onBack: (ChannelItem, String?) -> Unit
) {

    val context      = LocalContext.current
    val view         = LocalView.current
    val scope        = rememberCoroutineScope()

    // Both labels are resolved here because stringResource can only run during composition, while
    // loadCategories runs later inside a LaunchedEffect coroutine.
    val favoritesLabel = stringResource(R.string.category_favorites)
    val allLabel       = stringResource(R.string.category_all)

    // This remember has no key, so only the categoryName from the first composition is kept. A
    // later argument with a different category does not change it.
    val initialCategory        = remember { categoryName }
    // This starts as false and is handed to loadCategories together with initialCategory.
    val initialCategoryApplied = remember { mutableStateOf(false) }
    // Channel, URL and EPG are seeded from the parameters once, because the remembers have no
    // keys. After that, channel switches write to these holders, and new parameter values are
    // ignored.
    val currentChannel         = remember { mutableStateOf(channel) }
    val currentUrl             = remember { mutableStateOf(streamUrl) }
    val epgState               = remember { mutableStateOf(currentEpg) }
    // This starts at LOADING. The effect on currentUrl sets it back to LOADING for every new URL.
    val loadState              = remember { mutableStateOf(LoadState.LOADING) }
    val resizeMode             = remember { mutableStateOf(ResizeMode.Fit) }
    val isClosing              = remember { mutableStateOf(false) }
    val isFavorite             = remember { mutableStateOf(false) }
    // The playlist id is -1 until something writes a real id. The EPG and channel effects key on
    // it, so they run once with -1 and again when it changes.
    val playlistId             = remember { mutableIntStateOf(-1) }
    val playlist               = remember { mutableStateOf<PlaylistEntity?>(null) }
    val hasFavorites           = remember { mutableStateOf(false) }
    // The menu starts open, so the player first shows with its menu up.
    val menuOpen               = remember { mutableStateOf(true) }
    val audioMenuOpen          = remember { mutableStateOf(false) }
    val infoOpen               = remember { mutableStateOf(false) }
    val categories             = remember { mutableStateOf<List<ChannelCategory>>(emptyList()) }
    val selectedCategory       = remember { mutableStateOf<ChannelCategory?>(null) }
    val channels               = remember { mutableStateOf<List<ChannelItem>>(emptyList()) }
    val epgList                = remember { mutableStateOf<List<EpgShort>?>(null) }
    val subtitleMenuOpen       = remember { mutableStateOf(false) }
    val favoriteOpen           = remember { mutableStateOf(false) }
    val audioTracks            = remember { mutableStateOf<List<MediaPlayer.TrackDescription>>(emptyList()) }
    val subtitleTracks         = remember { mutableStateOf<List<MediaPlayer.TrackDescription>>(emptyList()) }
    // Both track selections start at -1 before any track is known.
    val selectedAudioTrack     = remember { mutableIntStateOf(-1) }
    val selectedSubtitleTrack  = remember { mutableIntStateOf(-1) }
    val mediaPlayer            = remember { mutableStateOf<MediaPlayer?>(null) }

    // Both counters start over whenever the stream URL changes
    val retryCount        = remember(currentUrl.value) { mutableIntStateOf(0) }
    // A keyed remember creates a new holder when the URL changes; it does not reset the old one.
    // Code must therefore pick up the current holder on each composition.
    val reconnectAttempts = remember(currentUrl.value) { mutableIntStateOf(0) }

    val isOnline            = remember { mutableStateOf(false) }
    val errorShown          = remember { mutableStateOf(false) }
    val previewChannel      = remember { mutableStateOf<ChannelItem?>(null) }
    // A null index means no channel row is tracked. Back clears it together with previewChannel.
    val focusedChannelIndex = remember { mutableStateOf<Int?>(null) }
    val focusRequester      = remember { FocusRequester() }

    // This lambda is rebuilt on every recomposition. Because of that, it always captures the
    // current retryCount holder, which is replaced whenever the URL changes.
    val onChannelSelected: (ChannelItem) -> Unit = { selected ->
        selectChannel(selected, playlist, previewChannel, errorShown, currentChannel, currentUrl, retryCount)
    }

    // With a Unit key this runs once while the screen is composed. onDispose gives the
    // keep-screen-on flag back when the player leaves.
    DisposableEffect(Unit) {
        view.keepScreenOn = true
        onDispose { view.keepScreenOn = false }
    }

    val lifecycleOwner = LocalLifecycleOwner.current
    // Keying on the lifecycle owner rebuilds the observer if the owner changes. The object
    // returned by LifecycleObserverEffect3 is invoked with the DisposableEffectScope, and its
    // result becomes this effect's dispose result.
    DisposableEffect(lifecycleOwner) {
        LifecycleObserverEffect3(lifecycleOwner, context)(this)
    }

    // Each call to onInteraction stores the wall-clock time in milliseconds. The reset effect
    // below keys on this value, so every interaction cancels the pending reset and starts it over.
    val lastInteractionTime = remember { mutableLongStateOf(0L) }
    val onInteraction: () -> Unit = { lastInteractionTime.longValue = System.currentTimeMillis() }

    // This runs on the first composition and again whenever the URL changes. Each new stream
    // therefore begins in the LOADING state.
    LaunchedEffect(currentUrl.value) {
        loadState.value = LoadState.LOADING
    }

    // EPG is loaded again when the channel or the playlist id changes. That includes the first
    // run, while the id may still be -1.
    LaunchedEffect(currentChannel.value, playlistId.intValue) {
        loadEpg(context, playlistId, currentChannel, epgList, epgState)
    }

    // This effect keys on whether each of the six overlays is open. Opening or closing any of them
    // cancels the pending focus request and schedules a new one.
    LaunchedEffect(
        isMenuOpen(menuOpen),
        isAudioMenuOpen(audioMenuOpen),
        isSubtitleMenuOpen(subtitleMenuOpen),
        isFavoriteOpen(favoriteOpen),
        isInfoOpen(infoOpen),
        isErrorShown(errorShown)
    ) {
        RequestFocusAfterDelay(focusRequester, menuOpen, audioMenuOpen, subtitleMenuOpen, favoriteOpen, infoOpen, errorShown).run()
    }

    // Unlike the focus effect, this one does not key on errorShown, but it does key on the last
    // interaction time. Only the five menu-type flags are handed to the delayed reset.
    LaunchedEffect(
        menuOpen.value,
        audioMenuOpen.value,
        subtitleMenuOpen.value,
        favoriteOpen.value,
        infoOpen.value,
        lastInteractionTime.longValue
    ) {
        ResetFlagAfterDelay(menuOpen, audioMenuOpen, subtitleMenuOpen, favoriteOpen, infoOpen).run()
    }

    // Both loops run on the IO dispatcher as children of this Unit-keyed effect. They stop when
    // the screen leaves composition, and they share the isOnline holder.
    LaunchedEffect(Unit) {
        launch(Dispatchers.IO) { InternetCheckLoop(context, isOnline).run(this) }
        launch(Dispatchers.IO) { SessionCheckLoop(context, isOnline).run(this) }
    }

    // Categories and favourite status are reloaded for every channel change, because they depend
    // on the channel's playlist, and for every heart, which changes the Favourites count.
    LaunchedEffect(currentChannel.value, isFavorite.value) {
        loadCategories(
            currentChannel, context, favoritesLabel, allLabel, playlist, playlistId, hasFavorites, isFavorite,
            categories, selectedCategory, initialCategoryApplied, initialCategory.orEmpty()
        )
    }

    // The channel list is reloaded whenever the selected category or the playlist id changes.
    LaunchedEffect(selectedCategory.value, playlistId.intValue) {
        loadChannels(selectedCategory, playlistId, context, channels)
    }

    BackHandler {
        // Each press closes only the first open layer, in this order: preview, info, audio,
        // subtitles, favourites. For example, with info and audio both open, the first press
        // closes info, the second closes audio and the third exits. The menu and the error overlay
        // are not closed here; they fall through to switchChannel. initialCategory goes into
        // switchChannel's streamUrl slot, so the exit receives the starting category name.
        when {
            previewChannel.value != null -> {
                previewChannel.value = null
                // The focused index is cleared together with the preview, so a stale row index
                // does not outlive the preview.
                focusedChannelIndex.value = null
            }
            isInfoOpen(infoOpen) -> setInfoOpen(infoOpen, false)
            isAudioMenuOpen(audioMenuOpen) -> setAudioMenuOpen(audioMenuOpen, false)
            isSubtitleMenuOpen(subtitleMenuOpen) -> setSubtitleMenuOpen(subtitleMenuOpen, false)
            isFavoriteOpen(favoriteOpen) -> setFavoriteOpen(favoriteOpen, false)
            else -> switchChannel(
                scope, isClosing, menuOpen, audioMenuOpen, infoOpen, subtitleMenuOpen, favoriteOpen,
                errorShown, onBack, initialCategory, currentChannel, selectedCategory
            )
        }
    }

    // The typography is built from the theme name. Below it, layout direction is forced to
    // left-to-right whatever the device locale.
    MaterialTheme(typography = tvTypography(themeName)) {
        CompositionLocalProvider(LocalLayoutDirection provides LayoutDirection.Ltr) {
            // PlayerScreen returns a callable that is invoked at once. It receives every state
            // holder so it can read and write the same state this function's effects watch.
            PlayerScreen(
                scope, onBack, onChannelSelected, onInteraction, errorShown, focusedChannelIndex,
                previewChannel, infoOpen, audioMenuOpen, subtitleMenuOpen, favoriteOpen, menuOpen,
                isClosing, initialCategory, currentChannel, selectedCategory, channels, title, context,
                focusRequester, themeName, retryCount, currentUrl, resizeMode, selectedAudioTrack,
                selectedSubtitleTrack, audioTracks, subtitleTracks, mediaPlayer, loadState, epgList,
                epgState, isFavorite, playlistId, categories, playlist, reconnectAttempts, isOnline
            )()
        }
    }
}

/**
 * Leaves the player. The isClosing flag makes repeated calls return at once, and nothing in this
 * function clears it again. Every overlay, including the menu and the error screen, is closed
 * before the exit coroutine starts.
 */
internal fun switchChannel(scope: CoroutineScope,
    isClosing: MutableState<Boolean>,
    isMenuOpen: MutableState<Boolean>,
    isAudioMenuOpen: MutableState<Boolean>,
    isInfoOpen: MutableState<Boolean>,
    isSubtitleMenuOpen: MutableState<Boolean>,
    isFavoriteOpen: MutableState<Boolean>,
    isErrorShown: MutableState<Boolean>,
    onChannelPlay: (ChannelItem, String?) -> Unit,
    streamUrl: String?,
    channelState: MutableState<ChannelItem?>,
    categoryState: MutableState<ChannelCategory?>,

) {
    if (isClosing.value) return
    // The flag is set before the coroutine is launched. A second back press in the same frame
    // therefore returns early instead of starting a second exit.
    isClosing.value = true
    setMenuOpen(isMenuOpen, false)
    setAudioMenuOpen(isAudioMenuOpen, false)
    setInfoOpen(isInfoOpen, false)
    setSubtitleMenuOpen(isSubtitleMenuOpen, false)
    setFavoriteOpen(isFavoriteOpen, false)
    setErrorShown(isErrorShown, false)

    // The exit runs in the composition's coroutine scope, so it is cancelled if the screen leaves
    // composition first. The !! throws if exitPlayerSafely hands back a null channel.
    scope.launch {
        // Hands back the channel playing and the category chosen here, or else the one it began in.
        exitPlayerSafely({ channel, categoryId -> onChannelPlay(channel!!, categoryId) }, streamUrl.orEmpty(), channelState, categoryState)

    }
}

/**
 * These wrappers only read or write the holder. A read made during composition, as in the focus
 * effect's keys, subscribes that composition to the flag.
 */
private fun isMenuOpen(state: MutableState<Boolean>): Boolean = state.value
private fun setMenuOpen(state: MutableState<Boolean>, value: Boolean) { state.value = value }
private fun isAudioMenuOpen(state: MutableState<Boolean>): Boolean = state.value
private fun setAudioMenuOpen(state: MutableState<Boolean>, value: Boolean) { state.value = value }
private fun isInfoOpen(state: MutableState<Boolean>): Boolean = state.value
internal fun setInfoOpen(state: MutableState<Boolean>, value: Boolean) { state.value = value }
private fun isSubtitleMenuOpen(state: MutableState<Boolean>): Boolean = state.value
private fun setSubtitleMenuOpen(state: MutableState<Boolean>, value: Boolean) { state.value = value }
private fun isFavoriteOpen(state: MutableState<Boolean>): Boolean = state.value
private fun setFavoriteOpen(state: MutableState<Boolean>, value: Boolean) { state.value = value }
private fun isErrorShown(state: MutableState<Boolean>): Boolean = state.value
private fun setErrorShown(state: MutableState<Boolean>, value: Boolean) { state.value = value }

/**
 * Shows the paused-controls overlay only while isPaused is true. The clock, the category-name
 * loader and the EPG progress updater sit outside AnimatedVisibility, so they keep running while
 * the overlay is hidden.
 */
@Composable
fun TvPlayerControls(
    modifier: Modifier = Modifier,
    isPaused    : Boolean,
    channel: ChannelItem?,
    currentEpg: EpgShort?,
    nextEpg   : EpgShort?,
    isLive    : Boolean,
    onBack    : () -> Unit,
    onFavoriteClick: () -> Unit,
    onAudioClick: () -> Unit,
    onSubtitleClick: () -> Unit,
    onInfoClick: () -> Unit,
    onMenuClick: () -> Unit,
    onInteraction: () -> Unit,
    initialFocusRequester: FocusRequester,
    title: String?
) {
    // Progress stays at 0 until the EPG updater writes a value. The clock text stays empty until
    // the first tick.
    val epgProgress = remember { mutableFloatStateOf(0f) }
    val currentTime = remember { mutableStateOf("") }
    val context = LocalContext.current
    val optionBtnRequester = remember { FocusRequester() }
    val infoBtnRequester = remember { FocusRequester() }
    val subtitleBtnRequester = remember { FocusRequester() }

    LaunchedEffect(Unit) {
        ClockUpdater(currentTime)(this)
    }

    // The state starts with the raw categoryId and is replaced when the loader produces a name.
    // Keying on channel restarts the loading for each new channel.
    val categoryName = produceState(initialValue = channel?.categoryId, channel) {
        CategoryNameLoader(this, channel, context).load()
    }

    // This LaunchedEffect is composed only while currentEpg is non-null. When the EPG becomes
    // null, the effect leaves composition and its updater is cancelled.
    if (currentEpg != null) {
        LaunchedEffect(currentEpg) {
            EpgProgressUpdater(currentEpg, epgProgress).invoke(this)
        }
    }

    // Both enter and exit offset by the overlay's full height, so the controls slide in from the
    // bottom edge and back out through it.
    AnimatedVisibility(
        visible = isPaused,
        modifier = Modifier.fillMaxSize(),
        enter = fadeIn() + slideInVertically(initialOffsetY = { it }),
        exit = fadeOut() + slideOutVertically(targetOffsetY = { it })
    ) {
        TvPlayerControlsContent(
            optionBtnRequester, initialFocusRequester, onBack, title, channel, categoryName, currentTime,
            nextEpg, currentEpg, epgProgress, onMenuClick, onInteraction, infoBtnRequester, onInfoClick,
            isLive, onFavoriteClick, onAudioClick, onSubtitleClick, subtitleBtnRequester
        )
    }
}

/**
 * The callback fires each time the button gains focus. A focused button grows by 25% and switches
 * to the accent container with black content.
 */
@Composable
fun TvIconButton(
    icon: ImageVector,
    onClick: () -> Unit,
    onFocused: () -> Unit,
    modifier: Modifier,
    tint: Color = Color.White
) {
    // The tint only sets the unfocused content colour. While focused, the content is always black.
    IconButton(
        onClick = onClick,
        modifier = modifier
            .padding(horizontal = 12.dp)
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
 * Covers the whole screen with a no-signal message and a single button. The button shows the back
 * label but calls onRetry.
 */
@Composable
fun TvErrorOverlay(onRetry: () -> Unit) {
    val errorFocusRequester = remember { FocusRequester() }
    LaunchedEffect(Unit) {
        // Focus is requested once, on first composition, so the D-pad lands on the button. Any
        // exception from requestFocus is ignored, which leaves focus where it was.
        try {
            errorFocusRequester.requestFocus()
        } catch (e: Exception) {
        }
    }
    Box(
        modifier = Modifier
            .fillMaxSize()
            .background(Color(0xFF1A1C1E)),
        contentAlignment = Alignment.Center
    ) {
        Column(
            modifier = Modifier
                .padding(32.dp)
                .widthIn(max = 600.dp),
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            Icon(
                imageVector = Icons.Filled.Warning,
                contentDescription = null,
                modifier = Modifier.size(80.dp),
                tint = Color.Red
            )
            Spacer(modifier = Modifier.height(32.dp))
            Text(
                text = stringResource(R.string.player_no_signal),
                color = Color.White,
                fontSize = 28.sp,
                fontWeight = FontWeight.Bold,
                textAlign = TextAlign.Center
            )
            Spacer(modifier = Modifier.height(48.dp))
            TvButton(
                text = stringResource(R.string.back_button),
                onClick = onRetry,
                modifier = Modifier
                    .width(220.dp)
                    .focusRequester(errorFocusRequester)
            )
        }
    }
}

/**
 * A selected row (visible = true) gets a check icon, accent text and a faint accent background,
 * and is marked selected in semantics. Pressing the row calls onDismiss.
 */
@Composable
private fun TvInfoBanner(text: String, visible: Boolean, onDismiss: () -> Unit) {
    Surface(
        onClick = onDismiss,
        modifier = Modifier.fillMaxWidth().semantics { selected = visible },
        shape = ClickableSurfaceDefaults.shape(shape = RoundedCornerShape(12.dp)),
        colors = ClickableSurfaceDefaults.colors(
            containerColor = if (visible) AccentColor.copy(alpha = 0.1f) else Color.Transparent,
            contentColor = if (visible) AccentColor else Color.White,
            focusedContainerColor = AccentColor,
            focusedContentColor = Color.Black
        ),
        scale = ClickableSurfaceDefaults.scale(focusedScale = 1.05f)
    ) {
        Row(
            modifier = Modifier.padding(horizontal = 16.dp, vertical = 12.dp),
            verticalAlignment = Alignment.CenterVertically
        ) {
            if (visible) {
                Icon(
                    imageVector = Icons.Filled.Check,
                    contentDescription = null,
                    modifier = Modifier.size(20.dp)
                )
                Spacer(modifier = Modifier.width(12.dp))
            }
            Text(
                text = text,
                maxLines = 1,
                overflow = TextOverflow.Ellipsis,
                style = MaterialTheme.typography.bodyLarge
            )
        }
    }
}

/**
 * Lists tracks as selectable rows and reports the chosen track's id, not its list position. For
 * example, with ids [-1, 1, 2], selectedIndex 1 and visible false, the rows show ids 1 and 2 with
 * 1 checked. Selecting a row does not dismiss the dialog here.
 */
@Composable
fun TvTrackSelectionDialog(
    title: String,
    tracks: List<MediaPlayer.TrackDescription>,
    selectedIndex: Int,
    onDismiss: () -> Unit,
    onSelect: (Int) -> Unit,
    visible: Boolean = false
) {
    Dialog(onDismissRequest = onDismiss) {
        Box(modifier = Modifier.fillMaxSize(), contentAlignment = Alignment.Center) {
            Column(
                modifier = Modifier
                    .width(400.dp)
                    .clip(RoundedCornerShape(24.dp))
                    .background(Color(0xFF141619).copy(alpha = 0.95f))
                    .border(1.dp, Color.White.copy(alpha = 0.1f), RoundedCornerShape(24.dp))
                    .padding(24.dp)
            ) {
                Text(
                    text = title,
                    modifier = Modifier.padding(bottom = 16.dp),
                    color = Color.White,
                    fontWeight = FontWeight.Bold,
                    style = MaterialTheme.typography.titleLarge
                )
                // The list is capped at 350dp tall and scrolls beyond that.
                LazyColumn(
                    modifier = Modifier.heightIn(max = 350.dp),
                    verticalArrangement = Arrangement.spacedBy(8.dp)
                ) {
                    // The "disable" entry (id -1) is only listed when requested
                    items(tracks.filter { visible || it.id != -1 }) { track ->
                        TvInfoBanner(
                            text = track.name,
                            visible = track.id == selectedIndex,
                            onDismiss = { onSelect(track.id) }
                        )
                    }
                }
            }
        }
    }
}

/**
 * A null id maps to 0 and a null name to an empty string. isAdult becomes true only for the value
 * 1; any other value, including null, gives false.
 */
fun LiveStreamEntity.toChannelItem() = ChannelItem(
    dbId = id ?: 0,
    streamId = streamId,
    name = name ?: "",
    iconUrl = streamIcon,
    streamUrl = url,
    categoryId = categoryId,
    isAdult = isAdult == 1
)

/**
 * The receiver is taken as epoch seconds and multiplied by 1000 to get milliseconds. The result is
 * shown as 24-hour time in the device's default time zone; for example, 3600 shows "01:00" in UTC.
 */
fun Long.formatHourMinute(): String {
    // A new formatter is built on every call, so no SimpleDateFormat instance is shared between
    // callers.
    val format = SimpleDateFormat("HH:mm", Locale.getDefault())
    return format.format(this * 1000)
}
