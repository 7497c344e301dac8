/*
 * Draws a full-screen TV program guide over the player, with a dialog for a single program's
 * details. The header, a half-hour time ruler, a lazy list of channel rows built by
 * epgChannelRows, and a red current-time marker all share one horizontal ScrollState, so they move
 * together. The ruler and marker have user scrolling disabled and only follow that state. The
 * overlay owns per-channel maps keyed by dbId (guide data, loading flags, load times, focus
 * requesters) and hands them to epgChannelRows along with the repository. Putting a program into
 * shouldShowDetail opens ShowProgramDetails, and dismissing the dialog clears it again.
 */
package app.livetv2

import android.os.SystemClock
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.horizontalScroll
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Close
import androidx.compose.material.icons.filled.DateRange
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableLongStateOf
import androidx.compose.runtime.mutableStateMapOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.IntOffset
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.window.Dialog
import com.selnetia.core_data.repository.playlist.ChannelItem
import com.selnetia.core_data.xtream.models.EpgShort
import com.selnetia.core_data.xtream.repository.XtreamRepository
import com.selnetia.smartifyiptvplayer.R
import kotlinx.coroutines.delay
import app.ui.AccentColor
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import kotlin.math.roundToInt

/**
 * Modal card for one program. onDismiss is called from a back press or outside tap via
 * onDismissRequest, from the close icon, and from the bottom button.
 */
@Composable
fun ShowProgramDetails(epg: EpgShort, onDismiss: () -> Unit) {
    Dialog(onDismissRequest = onDismiss) {
        Box(Modifier.fillMaxSize(), contentAlignment = Alignment.Center) {
            Column(
                modifier = Modifier.width(600.dp)
                    .clip(RoundedCornerShape(24.dp))
                    .background(Color(0xFF1A1C1E))
                    .border(1.dp, Color.White.copy(alpha = 0.1f), RoundedCornerShape(24.dp))
                    .padding(32.dp)
            ) {
                Row(
                    Modifier.fillMaxWidth(),
                    horizontalArrangement = Arrangement.SpaceBetween,
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    Text(
                        stringResource(R.string.program_details),
                        color = AccentColor,
                        style = MaterialTheme.typography.labelLarge
                    )
                    IconButton(onClick = onDismiss) {
                        Icon(Icons.Default.Close, contentDescription = null)
                    }
                }
                Spacer(modifier = Modifier.height(16.dp))
                Text(
                    epg.title,
                    color = Color.White,
                    fontWeight = FontWeight.Bold,
                    style = MaterialTheme.typography.headlineMedium
                )
                Spacer(modifier = Modifier.height(8.dp))
                Row(verticalAlignment = Alignment.CenterVertically) {
                    Icon(
                        Icons.Default.DateRange,
                        contentDescription = null,
                        modifier = Modifier.size(16.dp),
                        tint = Color.Gray
                    )
                    Spacer(modifier = Modifier.width(8.dp))
                    val timeFmt = SimpleDateFormat("HH:mm", Locale.getDefault())
                    val dayFmt = SimpleDateFormat("EEE, MMM d", Locale.getDefault())
                    // startSeconds and endSeconds are epoch seconds and are scaled to milliseconds
                    // for Date. The day is taken only from the start, so a program running 23:30
                    // to 00:30 shows the start day with "23:30 - 00:30".
                    val start = Date(epg.startSeconds * 1000L)
                    val end = Date(epg.endSeconds * 1000L)
                    Text(
                        dayFmt.format(start) + " | " + timeFmt.format(start) + " - " + timeFmt.format(end),
                        color = Color.Gray,
                        style = MaterialTheme.typography.bodyMedium
                    )
                }
                Spacer(modifier = Modifier.height(24.dp))
                Box(Modifier.heightIn(max = 250.dp).verticalScroll(rememberScrollState())) {
                    // A null or blank description falls back to the no_description string, so the
                    // non-null assertion only runs on a present value.
                    Text(
                        if (!epg.description.isNullOrBlank()) epg.description!! else stringResource(R.string.no_description),
                        color = Color.White.copy(alpha = 0.8f),
                        lineHeight = 26.sp,
                        style = MaterialTheme.typography.bodyLarge
                    )
                }
                Spacer(modifier = Modifier.height(32.dp))
                Button(
                    onClick = onDismiss,
                    modifier = Modifier.align(Alignment.End),
                    colors = ButtonDefaults.buttonColors(containerColor = AccentColor, contentColor = Color.Black)
                ) {
                    Text(stringResource(R.string.close))
                }
            }
        }
    }
}

/**
 * selectedIndex is compared with ChannelItem.dbId, so it carries a channel id rather than a list
 * position. initialEpg is guide data already fetched for that channel, and onChannelClick and
 * onDismiss are forwarded to the rows.
 */
@Composable
fun EpgGridOverlay(
    playlistId: Int, channels: List<ChannelItem>, selectedIndex: Int,
    initialEpg: List<EpgShort>?, onChannelClick: (ChannelItem) -> Unit, onDismiss: () -> Unit
) {
    val ctx = LocalContext.current
    val scope = rememberCoroutineScope()
    val density = LocalDensity.current
    // One repository per entry into composition, created with the current context and passed to
    // every row.
    val repo = remember { XtreamRepository(ctx) }
    val channelFocus = remember { mutableStateMapOf<Int, FocusRequester>() }
    val programFocus = remember { mutableStateMapOf<Int, FocusRequester>() }
    val sharedHScroll = rememberScrollState()
    val listState = rememberLazyListState()
    // These four maps are keyed by channel dbId and filled in by the rows. Because they are
    // snapshot state, writes recompose readers such as the focus effect below.
    val epgMap = remember { mutableStateMapOf<Int, List<EpgShort>>() }
    val loading = remember { mutableStateMapOf<Int, Boolean>() }
    val loadedAt = remember { mutableStateMapOf<Int, Long>() }
    val loaded = remember { mutableStateMapOf<Int, Boolean>() }
    // Holds the program whose details dialog is open, or null when no dialog is shown.
    val shouldShowDetail = remember { mutableStateOf<EpgShort?>(null) }
    // Runs on every recomposition but only adds requesters for ids not yet present. Requesters for
    // channels that disappear from the list are kept.
    channels.forEach { if (channelFocus[it.dbId] == null) channelFocus[it.dbId] = FocusRequester() }
    channels.forEach { if (programFocus[it.dbId] == null) programFocus[it.dbId] = FocusRequester() }

    // Channel the overlay was opened for; the passed EPG belongs to it
    val initialChannelId = remember { selectedIndex }
    // Stores the passed guide data only while selectedIndex still equals the id captured at first
    // composition. This keeps the data from being filed under a channel it does not belong to.
    // loadedAt uses elapsedRealtime, a monotonic clock, not wall time.
    LaunchedEffect(initialEpg) {
        if (initialEpg != null && selectedIndex == initialChannelId) {
            epgMap[initialChannelId] = initialEpg
            loaded[initialChannelId] = true
            loadedAt[initialChannelId] = SystemClock.elapsedRealtime()
        }
    }
    // Fixed at first composition, so the timeline range stays anchored even as nowTime advances.
    val openedAt = remember { System.currentTimeMillis() }
    var nowTime by remember { mutableLongStateOf(System.currentTimeMillis()) }
    // Refreshes the clock every 30 s for the header and the marker. The loop ends when the overlay
    // leaves composition and the effect's coroutine is cancelled.
    LaunchedEffect(Unit) {
        while (true) { nowTime = System.currentTimeMillis(); delay(30000) }
    }
    // 30 minutes in milliseconds. windowStart floors openedAt to it, so opening at 10:47 gives
    // 10:30.
    val timeUnit = 1800000L
    val windowStart = remember { (openedAt / timeUnit) * timeUnit }
    val nowSec = remember { openedAt / 1000L }
    // Picks the last program in the list that is airing when the overlay opened, converted from
    // seconds to milliseconds. If nothing airs at that moment, or there is no data, this is null.
    val openProgramStart = remember(initialEpg) {
        initialEpg?.lastOrNull { it.startSeconds <= nowSec && it.endSeconds > nowSec }
            ?.let { it.startSeconds * 1000L }
    }
    val openProgramAlignedStart = remember(openProgramStart) {
        openProgramStart?.let { (it / timeUnit) * timeUnit }
    }
    // Start 30 min before the current slot, or earlier to include the running program
    val timeStart = remember(openProgramAlignedStart) {
        // Example: opened at 10:47 gives a base of 10:00. If the running program started at 9:15,
        // it aligns to 9:00 and timeStart becomes 9:00.
        val base = windowStart - timeUnit
        openProgramAlignedStart?.let { minOf(base, it) } ?: base
    }
    // Latest end among the passed programs, in milliseconds, or null without data.
    val programMaxEnd = remember(initialEpg) { initialEpg?.maxOfOrNull { it.endSeconds }?.let { it * 1000L } }
    val timeEnd = remember(timeStart, programMaxEnd) {
        // Without guide data the end falls back to windowStart plus 6 hours. Half an hour is then
        // added, and the range is stretched to at least 2 hours from timeStart. Example: timeStart
        // 10:00 and windowStart 10:30 give 16:30, plus 30 minutes is 17:00.
        val basePadding = 21_600_000L
        val baseEnd = programMaxEnd ?: (windowStart + basePadding)
        val endWithPadding = baseEnd + timeUnit
        val minDuration = 7_200_000L
        val endBySlots = timeStart + minDuration
        maxOf(endWithPadding, endBySlots)
    }
    // The timeline covers at most 3 days past timeStart
    val effectiveEnd = remember(timeStart, timeEnd) { minOf(timeEnd, 259_200_000L + timeStart) }
    // At least 4 half-hour slots
    val slotCount = remember(timeStart, effectiveEnd) {
        // Rounds up so a partial half hour still gets a ruler slot. The 10:00 to 17:00 example
        // gives 14 slots.
        val fromRange = Math.ceil((effectiveEnd - timeStart).toDouble() / timeUnit).toInt()
        maxOf(fromRange, 4)
    }
    // Pixels per hour on the timeline, since CELL_WIDTH is one hour's width.
    val slotWidthPx = remember(density) { with(density) { CELL_WIDTH.toPx() } }
    // Total program-area width, proportional to the covered hours. Seven hours at 440 dp per hour
    // gives 3080 dp, the same scale offsetForTime uses.
    val timelineWidth = remember(timeStart, effectiveEnd, density) {
        with(density) {
            (slotWidthPx.toDouble() * (effectiveEnd - timeStart) / 3600000L).toFloat().toDp()
        }
    }
    // Channel whose program row should take focus once its EPG is loaded
    val pendingFocusId = remember { mutableStateOf<Int?>(selectedIndex) }
    // Scrolls the list to the selected channel's row, then waits 120 ms so the row is composed
    // before focus is requested. With guide data present, the program row takes focus and the
    // pending id is cleared. Otherwise the channel cell takes focus and the pending id stays set
    // for the rows.
    LaunchedEffect(selectedIndex, channels) {
        pendingFocusId.value = selectedIndex
        val index = channels.indexOfFirst { it.dbId == selectedIndex }
        if (index >= 0) {
            listState.animateScrollToItem(index, 0)
            delay(120)
        }
        if (!epgMap[selectedIndex].isNullOrEmpty()) {
            programFocus[selectedIndex]?.requestFocus()
            pendingFocusId.value = null
        } else {
            channelFocus[selectedIndex]?.requestFocus()
        }
    }
    // Shared HH:mm formatter for the clock, ruler and marker labels, and also passed to the rows.
    val dateFmt = remember { SimpleDateFormat("HH:mm", Locale.getDefault()) }

    // Tapping the dimmed backdrop dismisses the overlay. A null indication means no ripple is
    // drawn.
    BoxWithConstraints(
        Modifier.fillMaxSize()
            .background(Color.Black.copy(alpha = 0.85f))
            .clickable(interactionSource = remember { MutableInteractionSource() }, indication = null) { onDismiss() }
    ) {
        // Screen width minus the channel column, in pixels, which is the visible part of the
        // program area.
        val viewportWidthPx = with(density) { (maxWidth - CHANNEL_TAB_WIDTH).toPx() }
        // Scrolls the timeline to the running program's aligned start, or to the opening time when
        // there is none. Example: with timeStart 10:00 and openedAt 10:47, the offset is 47/60 of
        // an hour's width.
        LaunchedEffect(selectedIndex, timeStart) {
            val target = openProgramAlignedStart ?: openedAt
            sharedHScroll.scrollTo(offsetForTime(timeStart, effectiveEnd, slotWidthPx, target).roundToInt())
        }
        // Swallows clicks so only the backdrop dismisses the overlay
        Column(
            Modifier.fillMaxSize()
                .clickable(interactionSource = remember { MutableInteractionSource() }, indication = null) {}
        ) {
            // Header with the title and long date on the left, and a large faint clock on the
            // right.
            Row(
                Modifier.fillMaxWidth().height(95.dp).padding(horizontal = 48.dp),
                horizontalArrangement = Arrangement.SpaceBetween,
                verticalAlignment = Alignment.CenterVertically
            ) {
                Column {
                    Text(
                        stringResource(R.string.channel_schedule),
                        color = Color.White,
                        fontWeight = FontWeight.ExtraBold,
                        style = MaterialTheme.typography.headlineSmall
                    )
                    Text(
                        SimpleDateFormat("EEEE, d MMMM", Locale.getDefault()).format(Date(nowTime)),
                        color = AccentColor,
                        fontWeight = FontWeight.Medium,
                        style = MaterialTheme.typography.bodyMedium
                    )
                }
                Text(
                    dateFmt.format(Date(nowTime)),
                    color = Color.White.copy(alpha = 0.15f),
                    fontWeight = FontWeight.Black,
                    style = MaterialTheme.typography.headlineLarge
                )
            }
            Box(
                Modifier.fillMaxWidth()
                    .background(Color.White.copy(alpha = 0.03f))
                    .border(1.dp, Color.White.copy(alpha = 0.05f))
            ) {
                // Start padding lines the ruler up with the program area beside the channel
                // column. Scrolling is disabled, so it only follows sharedHScroll as the rows move
                // it.
                Row(
                    Modifier.fillMaxWidth()
                        .padding(start = CHANNEL_TAB_WIDTH)
                        .horizontalScroll(sharedHScroll, enabled = false)
                ) {
                    for (i in 0 until slotCount) {
                        val slotTime = timeStart + i * timeUnit
                        // Works on epoch minutes, so it is true at each whole UTC hour. Hour slots
                        // get a brighter tick, bold time and a day label.
                        val isHour = slotTime / 60000L % 60L == 0L
                        // Half of CELL_WIDTH, matching a 30-minute slot on the same scale as
                        // timelineWidth.
                        Box(Modifier.width(CELL_WIDTH / 2).height(65.dp)) {
                            Box(
                                Modifier.align(Alignment.CenterStart).width(1.dp).fillMaxHeight()
                                    .background(Color.White.copy(alpha = if (isHour) 0.18f else 0.08f))
                            )
                            Column(Modifier.align(Alignment.CenterStart).padding(start = 10.dp)) {
                                if (isHour) {
                                    Text(
                                        SimpleDateFormat("EEE, MMM d", Locale.getDefault()).format(Date(slotTime)),
                                        color = AccentColor.copy(alpha = 0.8f),
                                        fontSize = 10.sp,
                                        fontWeight = FontWeight.Bold,
                                        style = MaterialTheme.typography.labelSmall
                                    )
                                }
                                Text(
                                    dateFmt.format(Date(slotTime)),
                                    color = if (isHour) Color.White else Color.White.copy(alpha = 0.55f),
                                    fontWeight = if (isHour) FontWeight.Bold else FontWeight.Normal,
                                    style = MaterialTheme.typography.titleMedium
                                )
                            }
                        }
                    }
                }
            }
            // Stacks the channel list and the time marker, so the marker is drawn over the rows.
            Box(Modifier.fillMaxSize()) {
                LazyColumn(
                    modifier = Modifier.fillMaxSize(),
                    state = listState,
                    contentPadding = PaddingValues(bottom = 60.dp)
                ) {
                    // The rows receive the shared scroll state, time range and scale, so their
                    // program cells line up with the ruler and the marker. They also receive the
                    // state maps, focus requesters and shouldShowDetail, which they update.
                    epgChannelRows(
                        channels = channels,
                        selectedChannelId = selectedIndex,
                        channelFocus = channelFocus,
                        programFocus = programFocus,
                        epgMap = epgMap,
                        loading = loading,
                        playlistId = playlistId,
                        repository = repo,
                        pendingFocusId = pendingFocusId,
                        loadedAt = loadedAt,
                        loaded = loaded,
                        channelColumnWidth = CHANNEL_TAB_WIDTH,
                        onDismiss = onDismiss,
                        onChannelClick = onChannelClick,
                        scrollState = sharedHScroll,
                        timelineWidth = timelineWidth,
                        currentTimeMs = nowTime,
                        timeStart = timeStart,
                        timeEnd = effectiveEnd,
                        density = density,
                        viewportWidthPx = viewportWidthPx,
                        scope = scope,
                        hourWidthPx = slotWidthPx,
                        selectedProgram = shouldShowDetail,
                        dateFormat = dateFmt
                    )
                }
                // Current-time marker over the program grid
                Box(Modifier.padding(start = CHANNEL_TAB_WIDTH).fillMaxSize()) {
                    // Follows sharedHScroll without user scrolling, over a box as wide as the
                    // timeline, so the marker's offset uses the same coordinates as the program
                    // cells.
                    Box(Modifier.horizontalScroll(sharedHScroll, enabled = false)) {
                        Box(Modifier.width(timelineWidth).fillMaxHeight()) {
                            // Clamped by offsetForTime, so after effectiveEnd the marker stays
                            // pinned at the timeline's end.
                            val nowOffsetPx = offsetForTime(timeStart, effectiveEnd, slotWidthPx, nowTime)
                            // Thin vertical line, fading at top and bottom, at the current time.
                            Box(
                                Modifier.offset { IntOffset(nowOffsetPx.roundToInt(), 0) }
                                    .width(2.dp)
                                    .fillMaxHeight()
                                    .background(
                                        Brush.verticalGradient(
                                            listOf(Color.Transparent, Color.Red, Color.Red, Color.Transparent)
                                        )
                                    )
                            )
                            // Time label whose left edge sits at the current-time offset, with
                            // rounded top corners.
                            Box(
                                Modifier.offset { IntOffset(nowOffsetPx.roundToInt(), 0) }
                                    .background(Color.Red, RoundedCornerShape(6.dp, 6.dp, 0.dp, 0.dp))
                                    .padding(horizontal = 10.dp, vertical = 4.dp)
                                    .widthIn(min = 60.dp),
                                contentAlignment = Alignment.Center
                            ) {
                                Text(
                                    dateFmt.format(Date(nowTime)),
                                    color = Color.White,
                                    fontSize = 12.sp,
                                    fontWeight = FontWeight.Black,
                                    style = MaterialTheme.typography.labelSmall
                                )
                            }
                            // Short red bar at the same offset as the line and label.
                            Box(
                                Modifier.offset { IntOffset(nowOffsetPx.roundToInt(), 0) }
                                    .width(50.dp)
                                    .height(4.dp)
                                    .background(Color.Red, CircleShape)
                            )
                        }
                    }
                }
            }
        }
    }
    // Shown outside the overlay's layout. Closing it resets the holder to null, which removes the
    // dialog.
    shouldShowDetail.value?.let { ShowProgramDetails(it) { shouldShowDetail.value = null } }
}

/** Offset in px from timeline start to [timeMs] (milliseconds since epoch), clamped to the timeline. */
fun offsetForTime(timeStart: Long, timeEnd: Long, width: Float, timeMs: Long): Float {
    // Times before timeStart map to 0 and times after timeEnd map to the full width.
    val offsetMs = (timeMs.coerceIn(timeStart, timeEnd) - timeStart).toDouble()
    // Milliseconds divided by 3,600,000 gives hours, multiplied by pixels per hour. At 880 px per
    // hour, 90 minutes gives 1320 px.
    return (offsetMs * width / 3600000L).toFloat()
}

// Width of one hour on the timeline
private val CELL_WIDTH = 440.dp

/**
 * Width of the fixed channel column. It is used as the start padding of the ruler and marker and
 * subtracted from the viewport width.
 */
private val CHANNEL_TAB_WIDTH = 280.dp
