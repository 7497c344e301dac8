/*
 * Picks the channel to play under the parental lock, runs the PIN prompt, loads the short EPG, and
 * draws the player overlay, the offline badge and the EPG grid rows. Control passes from
 * selectChannel to handlePinEntered through shared state: selectChannel either writes the channel,
 * its URL and a zeroed retry count, or parks the channel in pending and raises showPin.
 * ParentalPinDialog's submit is meant to reach handlePinEntered, which moves the pending channel
 * into the same three states. loadEpg reads the current channel state and writes both the list and
 * the programme on now, which the overlay shows.
 */
package app.livetv2

import android.content.Context
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.horizontalScroll
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.ScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material.icons.automirrored.filled.List
import androidx.compose.material.icons.filled.Audiotrack
import androidx.compose.material.icons.filled.Favorite
import androidx.compose.material.icons.filled.FavoriteBorder
import androidx.compose.material.icons.filled.Info
import androidx.compose.material.icons.filled.Subtitles
import androidx.compose.material.icons.filled.WifiOff
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.size
import androidx.compose.material.icons.filled.Lock
import androidx.compose.material3.OutlinedTextFieldDefaults
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.sp
import androidx.compose.ui.window.Dialog
import androidx.compose.material3.LinearProgressIndicator
import androidx.compose.material3.OutlinedTextField
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableFloatState
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableLongStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.snapshots.SnapshotStateMap
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.input.PasswordVisualTransformation
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.Density
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.IntOffset
import androidx.compose.ui.unit.dp
import androidx.tv.material3.Icon
import androidx.tv.material3.MaterialTheme
import androidx.tv.material3.Text
import app.ui.AccentColor
import com.selnetia.core_data.database.models.PlaylistEntity
import com.selnetia.core_data.repository.playlist.ChannelItem
import com.selnetia.core_data.xtream.models.EpgShort
import com.selnetia.core_data.xtream.repository.XtreamRepository
import com.selnetia.smartifyiptvplayer.R
import java.text.SimpleDateFormat
import java.util.Date
import kotlin.math.roundToInt
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Plays [selected], unless it is an adult channel while the playlist's parental lock is on: then
 * it waits in [pending] and the PIN prompt opens.
 */
internal fun selectChannel(
    selected: ChannelItem,
    playlist: MutableState<PlaylistEntity?>,
    pending: MutableState<ChannelItem?>,
    showPin: MutableState<Boolean>,
    current: MutableState<ChannelItem?>,
    url: MutableState<String?>,
    retry: MutableIntState
) {
    // The channel is held back only when the playlist is loaded and its lock is on. With
    // playlist.value null, the comparison with true fails and even an adult channel plays at once.
    if (selected.isAdult && playlist.value?.parentalLockEnabled == true) {
        // pending keeps only the last channel held back, so a second adult pick before the PIN
        // replaces the first.
        pending.value = selected
        showPin.value = true
    } else {
        // The channel, its URL and the retry count change together; setting the count to 0 gives
        // each newly chosen channel a fresh count.
        current.value = selected
        url.value = selected.streamUrl
        retry.intValue = 0
    }
}

/** The PIN prompt's answer: the right PIN plays the waiting channel, a wrong one shows the error. */
internal fun handlePinEntered(
    pin: String,
    playlist: MutableState<PlaylistEntity?>,
    showPin: MutableState<Boolean>,
    pinError: MutableState<Int?>,
    pending: MutableState<ChannelItem?>,
    current: MutableState<ChannelItem?>,
    url: MutableState<String?>,
    retry: MutableIntState
) {
    // With no playlist loaded, parentalLockPin reads as null and no entered string equals it, so
    // every PIN counts as wrong. On a wrong PIN the prompt stays open and pending keeps its
    // channel.
    if (pin != playlist.value?.parentalLockPin) {
        pinError.value = R.string.parental_lock_error_incorrect_pin
        return
    }
    // On success the prompt closes and the error clears before the channel starts, so a reopened
    // prompt shows no old message.
    showPin.value = false
    pinError.value = null
    // If nothing is pending, the right PIN only closes the prompt and leaves playback as it was.
    pending.value?.let {
        current.value = it
        url.value = it.streamUrl
        retry.intValue = 0
    }
    // Cleared after use, so a later correct PIN cannot replay this channel.
    pending.value = null
}

/** The current channel's short EPG and the programme running now. */
internal suspend fun loadEpg(
    context: Context,
    playlistId: MutableIntState,
    channel: MutableState<ChannelItem?>,
    epgList: MutableState<List<EpgShort>?>,
    current: MutableState<EpgShort?>
) {
    // No channel or no playlist (id -1) returns early and leaves both EPG states unchanged.
    val item = channel.value ?: return
    if (playlistId.intValue == -1) return
    // The repository call runs on the IO dispatcher, and runCatching turns any failure into null.
    // A failed load therefore clears the list and the programme on now rather than keeping stale
    // ones.
    val list = withContext(Dispatchers.IO) {
        runCatching { XtreamRepository(context).getShortEpg(playlistId.intValue, item.streamId) }.getOrNull()
    }
    val now = System.currentTimeMillis() / 1000
    epgList.value = list
    // Times are in seconds, and the end is exclusive: with now = 1600, a programme from 1000 to
    // 1600 is over, and one starting at 1600 is the one on now.
    current.value = list?.firstOrNull { it.startSeconds <= now && it.endSeconds > now }
}

/**
 * The parental-lock PIN prompt of the TV player and list: the lock, its title and a 4-digit field
 * that submits on the fourth digit ([PinInputHandler]); [errorRes] is the last wrong-PIN message.
 */
@Composable
internal fun ParentalPinDialog(language: String?, onDismiss: () -> Unit, onSubmit: (String) -> Unit, errorRes: Int?) {
    // attempts counts submissions only to drive the clearing effect below.
    val pin = remember { mutableStateOf("") }
    val attempts = remember { mutableIntStateOf(0) }
    val focus = remember { FocusRequester() }
    // A wrong PIN empties the field for the next try.
    LaunchedEffect(errorRes, attempts.intValue) { if (errorRes != null) pin.value = "" }
    // The field takes the focus once, on first composition. requestFocus throws if the requester
    // is not yet attached, so runCatching keeps that from crashing the dialog.
    LaunchedEffect(Unit) { runCatching { focus.requestFocus() } }
    Dialog(onDismissRequest = onDismiss) {
        // The dimmed box fills the dialog and pins the card near the top, 40 dp down.
        Box(Modifier.fillMaxSize().background(Color.Black.copy(alpha = 0.5f)).padding(top = 40.dp), contentAlignment = Alignment.TopCenter) {
            Column(
                Modifier.width(320.dp).background(Color(0xFF1A1C1E), RoundedCornerShape(16.dp))
                    .border(1.dp, Color.White.copy(alpha = 0.1f), RoundedCornerShape(16.dp)).padding(24.dp),
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                Icon(Icons.Filled.Lock, contentDescription = null, modifier = Modifier.size(48.dp), tint = AccentColor)
                Spacer(Modifier.height(16.dp))
                Text(stringResource(R.string.settings_parental_lock), color = Color.White, fontWeight = FontWeight.Bold, style = MaterialTheme.typography.titleLarge)
                Spacer(Modifier.height(24.dp))
                // The submit callback counts an attempt before passing the PIN on, and that count
                // is what clears the field after a wrong entry.
                OutlinedTextField(
                    value = pin.value,
                    onValueChange = PinInputHandler(pin) { attempts.intValue++; onSubmit(it) },
                    modifier = Modifier.width(120.dp).focusRequester(focus),
                    textStyle = TextStyle(color = Color.White, fontSize = 24.sp, fontWeight = FontWeight.Bold, letterSpacing = 8.sp, textAlign = TextAlign.Center),
                    visualTransformation = PasswordVisualTransformation(),
                    keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.NumberPassword),
                    singleLine = true,
                    colors = OutlinedTextFieldDefaults.colors(cursorColor = AccentColor, focusedBorderColor = AccentColor, unfocusedBorderColor = Color.White.copy(alpha = 0.3f))
                )
                // The spacer sits inside the check, so without an error the card has no empty gap
                // under the field.
                if (errorRes != null) {
                    Spacer(Modifier.height(12.dp))
                    Text(stringResource(errorRes), color = Color.Red, textAlign = TextAlign.Center)
                }
            }
        }
    }
}

/** The offline badge at the player's corner. */
@Composable
internal fun PinCheckHandler() {
    // A compact rounded row with a translucent black background, sized to its icon and text, for
    // placement over the video.
    Row(
        Modifier.background(Color.Black.copy(alpha = 0.7f), RoundedCornerShape(12.dp)).padding(12.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        Icon(Icons.Filled.WifiOff, contentDescription = null, tint = Color(0xFFE57373))
        Spacer(Modifier.width(8.dp))
        Text(stringResource(R.string.error_no_internet), color = Color.White)
    }
}

/**
 * The controls overlay: channel, category and clock, the programme now (with its progress) and
 * next, and the buttons (channel list, EPG, favourite, audio, subtitles, back).
 */
@Composable
internal fun TvPlayerControlsContent(
    menuFocus: FocusRequester,
    initialFocus: FocusRequester,
    onBack: () -> Unit,
    title: String?,
    channel: ChannelItem?,
    categoryName: State<String?>,
    clock: State<String>,
    nextEpg: EpgShort?,
    currentEpg: EpgShort?,
    progress: MutableFloatState,
    onMenuClick: () -> Unit,
    onInteraction: () -> Unit,
    infoFocus: FocusRequester,
    onInfoClick: () -> Unit,
    isFavorite: Boolean,
    onFavoriteClick: () -> Unit,
    onAudioClick: () -> Unit,
    onSubtitleClick: () -> Unit,
    subtitleFocus: FocusRequester
) {
    // Runs only once per composition of the overlay. initialFocus is attached to the favourite
    // button below, so the overlay opens with that button focused.
    LaunchedEffect(Unit) { runCatching { initialFocus.requestFocus() } }
    Box(Modifier.fillMaxSize()) {
        Column(
            Modifier.align(Alignment.BottomCenter).fillMaxWidth()
                .background(Brush.verticalGradient(listOf(Color.Transparent, Color.Black.copy(alpha = 0.9f))))
                .padding(horizontal = 48.dp, vertical = 32.dp),
            verticalArrangement = Arrangement.spacedBy(8.dp)
        ) {
            Row(verticalAlignment = Alignment.CenterVertically) {
                // weight(1f) lets the channel name take the free width and pushes the clock to the
                // right edge; a null channel shows an empty name.
                Text(channel?.name.orEmpty(), Modifier.weight(1f), color = Color.White, style = MaterialTheme.typography.headlineSmall)
                Text(clock.value, color = Color.White, style = MaterialTheme.typography.titleLarge)
            }
            // Null parts are dropped before joining: title "News" with no category gives "News",
            // and both null give an empty line.
            Text(listOfNotNull(title, categoryName.value).joinToString(" · "), color = AccentColor)
            // The progress bar is shown only with a programme on now. The progress is passed as a
            // lambda, so the float state is read inside the indicator.
            if (currentEpg != null) {
                Text(currentEpg.title, color = Color.White, maxLines = 1, overflow = TextOverflow.Ellipsis)
                LinearProgressIndicator(progress = { progress.floatValue }, Modifier.fillMaxWidth(), color = AccentColor)
            }
            if (nextEpg != null) Text(nextEpg.title, color = Color.Gray, maxLines = 1, overflow = TextOverflow.Ellipsis)
            // Every button gets the same onInteraction. Only the list, info, favourite and
            // subtitle buttons have requesters; audio and back cannot be focused from code.
            Row {
                TvIconButton(Icons.AutoMirrored.Filled.List, onMenuClick, onInteraction, Modifier.focusRequester(menuFocus))
                TvIconButton(Icons.Filled.Info, onInfoClick, onInteraction, Modifier.focusRequester(infoFocus))
                // The favourite icon and tint follow isFavorite: filled and red when set, outlined
                // and white otherwise.
                TvIconButton(
                    if (isFavorite) Icons.Filled.Favorite else Icons.Filled.FavoriteBorder, onFavoriteClick, onInteraction,
                    Modifier.focusRequester(initialFocus), if (isFavorite) Color(0xFFE57373) else Color.White
                )
                TvIconButton(Icons.Filled.Audiotrack, onAudioClick, onInteraction, Modifier)
                TvIconButton(Icons.Filled.Subtitles, onSubtitleClick, onInteraction, Modifier.focusRequester(subtitleFocus))
                TvIconButton(Icons.AutoMirrored.Filled.ArrowBack, onBack, onInteraction, Modifier)
            }
        }
    }
}

/**
 * The EPG grid's rows: per channel its name cell, then its programmes laid out on the shared time
 * line; each row loads its EPG when it first shows (loadEpg, with its 12 s cooldown).
 */
internal fun LazyListScope.epgChannelRows(
    channels: List<ChannelItem>,
    selectedChannelId: Int,
    channelFocus: SnapshotStateMap<Int, FocusRequester>,
    programFocus: SnapshotStateMap<Int, FocusRequester>,
    epgMap: SnapshotStateMap<Int, List<EpgShort>>,
    loading: SnapshotStateMap<Int, Boolean>,
    playlistId: Int,
    repository: XtreamRepository,
    pendingFocusId: MutableState<Int?>,
    loadedAt: SnapshotStateMap<Int, Long>,
    loaded: SnapshotStateMap<Int, Boolean>,
    channelColumnWidth: Dp,
    onDismiss: () -> Unit,
    onChannelClick: (ChannelItem) -> Unit,
    scrollState: ScrollState,
    timelineWidth: Dp,
    currentTimeMs: Long,
    timeStart: Long,
    timeEnd: Long,
    density: Density,
    viewportWidthPx: Float,
    scope: CoroutineScope,
    hourWidthPx: Float,
    selectedProgram: MutableState<EpgShort?>,
    dateFormat: SimpleDateFormat
) {
    // items has no key here, so rows are matched by position in channels.
    items(channels) { channel ->
        val id = channel.dbId
        val programs = epgMap[id]
        // Keyed on the channel id, so the load starts when a row first composes and again only if
        // that position gets a different channel.
        LaunchedEffect(id) {
            loadEpg(playlistId, loadedAt, id, epgMap, loaded, false, loading, mutableStateOf(false), repository, channel)
        }
        // When this row's programmes arrive non-empty and a focus request is waiting for this id,
        // the focus goes to the row's first programme block. The request is then cleared so it
        // fires only once.
        LaunchedEffect(programs) {
            if (!programs.isNullOrEmpty() && pendingFocusId.value == id) {
                // programFocus[id] is attached only to the block at index 0. If that block is
                // skipped for having no width, requestFocus fails inside runCatching and the
                // request is still cleared.
                runCatching { programFocus[id]?.requestFocus() }
                pendingFocusId.value = null
            }
        }
        // One state object is kept per row, and its value is overwritten with currentTimeMs on
        // each recomposition. The blocks read a stable State whose value tracks the grid's time.
        val clock = remember { mutableLongStateOf(currentTimeMs) }.apply { longValue = currentTimeMs }
        Row(Modifier.fillMaxWidth().height(72.dp)) {
            // The channel cell is highlighted when it is the selected channel.
            Box(
                Modifier.width(channelColumnWidth).fillMaxHeight()
                    .background(if (id == selectedChannelId) AccentColor.copy(alpha = 0.3f) else Color.White.copy(alpha = 0.05f))
                    .focusRequester(channelFocus.getOrPut(id) { FocusRequester() })
                    .clickable { onChannelClick(channel) }
                    .padding(horizontal = 16.dp),
                contentAlignment = Alignment.CenterStart
            ) {
                Text(channel.name, color = Color.White, maxLines = 1, overflow = TextOverflow.Ellipsis)
            }
            // The same scrollState is passed to every row, so all timelines scroll as one and stay
            // aligned to a single time line.
            Box(Modifier.weight(1f).fillMaxHeight().horizontalScroll(scrollState)) {
                // The inner box is timelineWidth wide, and that width is what gives the row its
                // horizontal scroll range.
                Box(Modifier.width(timelineWidth).fillMaxHeight()) {
                    programs.orEmpty().forEachIndexed { index, program ->
                        val startPx = offsetForTime(timeStart, timeEnd, hourWidthPx, program.startSeconds * 1000L)
                        val endPx = offsetForTime(timeStart, timeEnd, hourWidthPx, program.endSeconds * 1000L)
                        // Only blocks with a positive pixel width are drawn; a programme whose
                        // ends map to the same offset is left out.
                        if (endPx > startPx) {
                            // The end is exclusive: for a programme from 3600 to 7200 s,
                            // currentTimeMs = 7200000 gives 7200, which is not live.
                            val live = currentTimeMs / 1000 in program.startSeconds until program.endSeconds
                            // The block is placed by a rounded pixel offset and sized in dp
                            // converted back from the same pixel span. The 2 dp padding leaves a
                            // gap between neighbouring programmes.
                            Box(
                                Modifier.offset { IntOffset(startPx.roundToInt(), 0) }
                                    .width(with(density) { (endPx - startPx).toDp() })
                                    .fillMaxHeight()
                                    .padding(2.dp)
                                    .background(if (live) AccentColor.copy(alpha = 0.35f) else Color.White.copy(alpha = 0.08f), RoundedCornerShape(6.dp))
                                    .then(if (index == 0) Modifier.focusRequester(programFocus.getOrPut(id) { FocusRequester() }) else Modifier)
                                    .clickable { selectedProgram.value = program },
                                contentAlignment = Alignment.CenterStart
                            ) {
                                // The programme block: NOW, the title, its times and, on now, its progress.
                                PreviewPaneContent(
                                    with(density) { (endPx - startPx).toDp() }, scrollState, density, endPx - startPx,
                                    viewportWidthPx, startPx, live,
                                    RenderEpg(program, program.startSeconds, program.endSeconds, program.startSeconds, program.endSeconds),
                                    program.startSeconds, program.endSeconds, dateFormat, clock
                                ).invoke(this)
                            }
                        }
                    }
                }
            }
        }
    }
}

/** The progress of the EPG grid's programme on now, as its bar reads it. */
internal class PlaylistProgress(private val value: Float) : () -> Float {
    /**
     * The value is fixed at construction, so every read returns the same number. Showing new
     * progress needs a new instance.
     */
    override fun invoke(): Float = value
}
