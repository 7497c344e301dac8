/*
 * Builds one row of a live TV guide for a list index: a channel card, then a horizontally
 * scrolling strip of programme blocks for that channel's EPG entries. invoke takes the channel
 * from channels by index and gets or creates its two FocusRequesters in itemStates and
 * secondaryStates. It then registers a focus effect and an EPG load effect, keyed on the channel
 * id, day offset, selection and row focus. Entries come from epgByChannel. When a list is present,
 * the entries are sorted and turned into ProgramSpan values that do not overlap, and each span
 * that reaches into the window from windowStartMillis to windowEndMillis becomes a clickable
 * block. Neighbour ids come from allChannels, while the row's own channel comes from channels.
 */
package app.livetv2

import androidx.compose.ui.graphics.Color
import com.selnetia.core_data.repository.playlist.ChannelItem
import com.selnetia.core_data.xtream.models.EpgShort
import com.selnetia.core_data.xtream.repository.XtreamRepository
import java.text.SimpleDateFormat

/**
 * Holds every input as a constructor field, so one instance can be invoked once per index.
 * itemStates and secondaryStates are written by getOrPut here. itemStates is also handed to
 * ChannelFocusProperties and ProgramFocusProperties, so rows that share these maps share the
 * requesters stored in them.
 */
class ChannelEpgRow(
    val channels: List<ChannelItem>,
    val selectedId: Int,
    val itemStates: p1.z_2<Int, androidx.compose.ui.focus.FocusRequester>,
    val secondaryStates: p1.z_2<Int, androidx.compose.ui.focus.FocusRequester>,
    val allChannels: List<ChannelItem>,
    val epgByChannel: p1.z_2<Int, List<EpgShort>>,
    val expandedMap: p1.z_2<Int, Boolean>,
    val dayOffset: Int,
    val repository: XtreamRepository,
    val clockState: androidx.compose.runtime.MutableState<Int?>,
    val selectionMap: p1.z_2<Int, Boolean>,
    val visibleMap: p1.z_2<Int, Boolean>,
    val startPadding: Float,
    val onClick: () -> Unit,
    val onLongClick: (ChannelItem) -> Unit,
    val scrollState: v.m3_2,
    val verticalPadding: Float,
    val clock: d1.d2_2,
    val windowStartMillis: Long,
    val windowEndMillis: Long,
    val density: o3.c_2,
    val zoomFactor: Float,
    val scope: kotlinx.coroutines.CoroutineScope,
    val minBlockWidth: Float,
    val focusedState: androidx.compose.runtime.MutableState<Boolean>,
    val timeFormat: SimpleDateFormat
) : (d0.d_2, Int, d1.q_2, Int) -> Unit {

    override fun invoke(
        itemScope: d0.d_2,
        index: Int,
        composer: d1.q_2,
        changed: Int
    ) {
        // When the caller left those bits unset, this extends changed with bits chosen by
        // composer.L(itemScope) and composer.i(index). The combined value feeds the run-or-skip
        // test below.
        var dirty = if ((changed and 6) == 0) (if (composer.L(itemScope)) 4 else 2) or changed else changed
        if ((changed and 0x30) == 0) {
            dirty = dirty or (if (composer.i(index)) 32 else 16)
        }
        // When this test is false, the whole body is skipped and only composer.w() in the else
        // branch runs.
        if (composer.C(dirty and 1, (dirty and 0x93) != 146)) {
            // Uses List.get, so an index past the end of channels throws instead of drawing an
            // empty row.
            val channel = channels.get(index)
            composer.M(-17961768)
            val dbId = channel.dbId
            val isSelected = dbId == selectedId
            // getOrPut only builds a FocusRequester when dbId has none yet, so later calls for the
            // same channel reuse one requester.
            val channelState = itemStates.getOrPut(dbId) { androidx.compose.ui.focus.FocusRequester() }
            val secondaryState = secondaryStates.getOrPut(dbId) { androidx.compose.ui.focus.FocusRequester() }

            // At the first or last index getOrNull yields null, and null is passed on as the
            // missing neighbour to both focus-property objects.
            val prevDbId = allChannels.getOrNull(index - 1)?.dbId
            val nextDbId = allChannels.getOrNull(index + 1)?.dbId

            val epgItems = epgByChannel.get(dbId)
            // A missing entry counts as collapsed, because only an explicit true matches.
            val isExpanded = expandedMap.get(dbId) == true

            composer.M(-1108960760)
            val dbIdChanged = composer.i(dbId)
            var focusSlot = composer.g()
            val empty = d1.q_2.a_2.a
            // The row focus flag is made again, starting false, whenever dbId changes. This keeps
            // a slot that now shows another channel from keeping the old channel's focus value.
            if (dbIdChanged || focusSlot === empty) {
                focusSlot = d1.w4_2.j(false)
                composer.E(focusSlot)
            }
            val isChannelFocused = focusSlot as androidx.compose.runtime.MutableState<Boolean>
            composer.D()

            val clockValue = clockState.value
            composer.M(-1108952871)
            // The effect object is rebuilt only when selection, id, the EPG list or either
            // requester changes. clockState is passed in but is not a key, so a new clockState
            // alone reuses the stored instance.
            val focusEffectChanged = composer.d(isSelected) or composer.i(dbId) or composer.l(epgItems) or
                composer.L(secondaryState) or composer.L(channelState)
            var focusEffect = composer.g()
            if (focusEffectChanged || focusEffect === empty) {
                focusEffect = ChannelFocusEffect(isSelected, dbId, epgItems, secondaryState, channelState, clockState, null)
                composer.E(focusEffect)
            }
            composer.D()
            // clockValue is read from clockState just above and passed next to isSelected and
            // epgItems.
            d1.f1_2.g(isSelected, epgItems, clockValue, focusEffect as ChannelFocusEffect, composer)

            // The focus flag's current value is one of the load keys, so a change of this row's
            // focus changes the key array passed with the load effect.
            val loadKeys = arrayOf<Any?>(dbId, dayOffset, isChannelFocused.value, isSelected)
            composer.M(-1108924933)
            // The load effect is rebuilt on day, id, selection, flag, repository or channel
            // changes. selectionMap, visibleMap, expandedMap and epgByChannel are passed in but
            // not compared.
            val loadEffectChanged = composer.i(dayOffset) or composer.i(dbId) or composer.d(isSelected) or
                composer.L(isChannelFocused) or composer.l(repository) or composer.l(channel)
            var loadEffect = composer.g()
            if (loadEffectChanged || loadEffect === empty) {
                loadEffect = ChannelEpgLoadEffect(
                    dayOffset, selectionMap, dbId, epgByChannel, visibleMap, isSelected, expandedMap,
                    isChannelFocused, repository, channel, null
                )
                composer.E(loadEffect)
            }
            composer.D()
            d1.f1_2.h(loadKeys, loadEffect as ChannelEpgLoadEffect, composer)

            // Row holding the channel card and the programme timeline
            val modifier = r1.j.a_2.a
            val rowModifier = b0.k2_2.g(b0.k2_2.e(modifier, 1.0f), 90f)
            val rowPolicy = b0.e2_2.a(b0.c_2.a, r1.d_2.a_2.j, composer, 0)
            val rowKeyHash = composer.x().hashCode()
            val rowLocals = composer.z()
            val rowContent = r1.i_2.c(composer, rowModifier)
            val constructor = r2.g_2.a_2.b_4
            if (composer.u() == null) {
                d1.l_2.e()
            }
            composer.r()
            if (composer.m()) {
                composer.F(constructor)
            } else {
                composer.B()
            }
            val setMeasurePolicy = r2.g_2.a_2.e_4
            d1.m5_2.d(composer, setMeasurePolicy, rowPolicy)
            val setLocals = r2.g_2.a_2.d_4
            d1.m5_2.d(composer, setLocals, rowLocals)
            val setKeyHash = r2.g_2.a_2.f
            d1.m5_2.b(composer, rowKeyHash, setKeyHash)
            val applyNode = r2.g_2.a_2.g
            d1.m5_2.c(composer, applyNode)
            val setModifier = r2.g_2.a_2.c_4
            d1.m5_2.d(composer, setModifier, rowContent)

            val channelModifier = w1.h0_2.a(b0.k2_2.b(b0.k2_2.q(modifier, startPadding), 1.0f), channelState)
            composer.M(-122679269)
            // The card's focus properties are keyed only on the neighbour ids and secondaryState.
            // itemStates is passed but not compared, so entries added to it later do not rebuild
            // this object.
            val channelPropsChanged = composer.L(prevDbId) or composer.L(nextDbId) or composer.L(secondaryState)
            var channelProps = composer.g()
            if (channelPropsChanged || channelProps === empty) {
                channelProps = ChannelFocusProperties(prevDbId, nextDbId, secondaryState, itemStates)
                composer.E(channelProps)
            }
            composer.D()
            val channelWithProps = w1.a0_2.a(channelModifier, channelProps as ChannelFocusProperties)
            composer.M(-122666599)
            val focusChangedChanged = composer.L(isChannelFocused)
            var focusChanged = composer.g()
            if (focusChangedChanged || focusChanged === empty) {
                // ChannelFocusChanged gets the same flag the load effect reads, linking card focus
                // to the load keys above.
                focusChanged = ChannelFocusChanged(isChannelFocused)
                composer.E(focusChanged)
            }
            composer.D()
            val channelWithFocus = w1.e_2.a(channelWithProps, focusChanged as ChannelFocusChanged)
            composer.M(-122663772)
            val keyHandlerChanged = composer.L(onClick)
            var keyHandler = composer.g()
            if (keyHandlerChanged || keyHandler === empty) {
                // The card key handler is rebuilt only when onClick itself changes.
                keyHandler = ChannelKeyHandler(onClick)
                composer.E(keyHandler)
            }
            composer.D()
            val channelWithKeys = j2.e_2.a(channelWithFocus, keyHandler as ChannelKeyHandler)
            // Only the selected channel gets a faint white fill at 6% alpha. Every other card is
            // transparent.
            val containerColor = if (isSelected) {
                Color.White.copy(alpha = 0.06f)
            } else {
                Color.Transparent
            }
            val channelColors = i6.r_2.b(containerColor, 0L, Color.White.copy(alpha = 0.1f), 0L, composer, 384, 250)
            val rectangle = y1.u1_2.a
            val channelShape = i6.u_2(rectangle, rectangle, rectangle, rectangle, rectangle)
            composer.M(-122689771)
            // channelClick carries both the channel and onLongClick, so a new channel at this
            // index builds a new object.
            val channelClickChanged = composer.L(onLongClick) or composer.l(channel)
            var channelClick = composer.g()
            if (channelClickChanged || channelClick === empty) {
                channelClick = ChannelClick(channel, onLongClick)
                composer.E(channelClick)
            }
            composer.D()
            // ChannelCardContent receives isSelected, channel and isExpanded. The expanded flag
            // read earlier from expandedMap reaches the card only through this call.
            i6.l1_2.a(
                channelClick as ChannelClick, channelWithKeys, false, 0.0f, channelShape, channelColors,
                null, null, null, null,
                l1.h_2.c(718363569, ChannelCardContent(isSelected, channel, isExpanded), composer),
                composer, 0, 48, 1948
            )

            // Horizontally scrollable timeline box
            val scrollModifier = n8.p1_2.c(v.h3_2.b(b0.k2_2.c, scrollState, false))
            val topStart = r1.d_2.a_2.a
            val scrollPolicy = b0.k_2.d(topStart, false)
            val scrollKeyHash = composer.x().hashCode()
            val scrollLocals = composer.z()
            val scrollContent = r1.i_2.c(composer, scrollModifier)
            if (composer.u() == null) {
                d1.l_2.e()
            }
            composer.r()
            if (composer.m()) {
                composer.F(constructor)
            } else {
                composer.B()
            }
            d1.m5_2.d(composer, setMeasurePolicy, scrollPolicy)
            d1.m5_2.d(composer, setLocals, scrollLocals)
            d1.m5_2.b(composer, scrollKeyHash, setKeyHash)
            d1.m5_2.c(composer, applyNode)
            d1.m5_2.d(composer, setModifier, scrollContent)

            val timelineModifier = b0.k2_2.b(b0.k2_2.q(modifier, verticalPadding), 1.0f)
            val timelinePolicy = b0.k_2.d(topStart, false)
            val timelineKeyHash = composer.x().hashCode()
            val timelineLocals = composer.z()
            val timelineContent = r1.i_2.c(composer, timelineModifier)
            if (composer.u() == null) {
                d1.l_2.e()
            }
            composer.r()
            if (composer.m()) {
                composer.F(constructor)
            } else {
                composer.B()
            }
            d1.m5_2.d(composer, setMeasurePolicy, timelinePolicy)
            d1.m5_2.d(composer, setLocals, timelineLocals)
            d1.m5_2.b(composer, timelineKeyHash, setKeyHash)
            d1.m5_2.c(composer, applyNode)
            d1.m5_2.d(composer, setModifier, timelineContent)

            composer.M(-81585826)
            // With no list in epgByChannel, no blocks are drawn. An empty list still enters this
            // branch but yields zero spans.
            if (epgItems != null) {
                composer.M(-81597745)
                val epgChanged = composer.L(epgItems)
                var spanSlot = composer.g()
                // Spans are recomputed only when epgItems changes. Otherwise the cached list is
                // reused, including its clipped ends.
                if (epgChanged || spanSlot === empty) {
                    if (epgItems.isEmpty()) {
                        spanSlot = emptyList<ProgramSpan>()
                    } else {
                        // Sorting uses ProgramOrderComparator wrapped around
                        // ProgramStartComparator, and the loop below relies on equal starts being
                        // adjacent.
                        val sortedEpg = epgItems.sortedWith(ProgramOrderComparator(ProgramStartComparator()))
                        val spans = ArrayList<ProgramSpan>(sortedEpg.size)
                        spanSlot = spans
                        // Entries sharing a start time are placed after the previous entry's display end
                        var previousStart = Long.MIN_VALUE
                        // Example with A 100–200 and B 100–150 sharing a start: A shows 100–200.
                        // For B, startSeconds is not above previousStart 100, so displayStart
                        // becomes A's displayEnd 200, and displayEnd is max(150, 201) = 201.
                        for (epgItem in sortedEpg) {
                            val startSeconds = epgItem.startSeconds
                            var endSeconds = epgItem.endSeconds
                            // An entry whose end is not after its start is given an 1800-second
                            // length. For example, start 500 and end 500 becomes 500–2300.
                            if (endSeconds <= startSeconds) {
                                endSeconds = startSeconds + 1800L
                            }
                            val last = spans.lastOrNull()
                            var displayStart = last?.displayEnd ?: Long.MIN_VALUE
                            // The first entry always starts at its own start, since no span exists
                            // yet and the initial previousStart is Long.MIN_VALUE.
                            if (startSeconds > previousStart || displayStart == Long.MIN_VALUE) {
                                displayStart = startSeconds
                            }
                            // Makes every span at least one second wide, even when it was pushed
                            // past its own end.
                            val displayEnd = maxOf(endSeconds, displayStart + 1L)
                            spans.add(ProgramSpan(epgItem, startSeconds, endSeconds, displayStart, displayEnd))
                            previousStart = startSeconds
                        }
                        // Clip each span so it ends where the next one starts
                        val lastIndex = spans.size - 1
                        var spanIndex = 0
                        // Walks every span except the last, which keeps its display end unclipped.
                        while (spanIndex < lastIndex) {
                            val span = spans[spanIndex]
                            val displayEnd = span.displayEnd
                            val nextIndex = spanIndex + 1
                            val next = spans[nextIndex]
                            var nextStart = next.startSeconds
                            // When the next entry starts at or before this span's display start,
                            // as a pushed-back entry can, the next span's display start is used as
                            // the cut point.
                            if (nextStart <= span.displayStart) {
                                nextStart = next.displayStart
                            }
                            // Example: a span 100–200 followed by one starting at 180 is cut to
                            // 100–180. A cut at or before 100 would instead leave it 100–101.
                            var clippedEnd = minOf(displayEnd, nextStart)
                            val displayStart = span.displayStart
                            if (clippedEnd <= displayStart) {
                                clippedEnd = displayStart + 1L
                            }
                            // Only spans whose end moved are replaced. The new ProgramSpan keeps
                            // the original start and end seconds and the display start.
                            if (clippedEnd != displayEnd) {
                                spans.set(
                                    spanIndex,
                                    ProgramSpan(span.epg, span.startSeconds, span.endSeconds, displayStart, clippedEnd)
                                )
                            }
                            spanIndex = nextIndex
                        }
                    }
                    composer.E(spanSlot)
                }
                val sortedSpans = spanSlot as List<ProgramSpan>
                composer.D()

                // The value of clock.b() is part of the change test, so the active entry is looked
                // up again whenever that value or the list changes.
                val nowMillis = clock.b()
                composer.M(-81593684)
                val listChanged = composer.L(epgItems)
                val nowChanged = composer.j(nowMillis) or listChanged
                var activeSlot = composer.g()
                if (nowChanged || activeSlot === empty) {
                    val now = clock.b() / 1000L
                    // Searches epgItems in its given order, not the sorted spans. It takes the
                    // last entry whose start is at or before clock.b() / 1000 and whose end is
                    // after it, or null if none matches.
                    activeSlot = epgItems.lastOrNull {
                        it.startSeconds <= now && it.endSeconds > now
                    }
                    composer.E(activeSlot)
                }
                val activeItem = activeSlot as EpgShort?
                composer.D()

                val spanCount = sortedSpans.size
                composer.M(-81580156)
                val idChanged = composer.i(dbId)
                val countChanged = composer.i(spanCount) or idChanged
                var blockFocusSlot = composer.g()
                if (countChanged || blockFocusSlot === empty) {
                    // One requester per span, where the entry for the first span is secondaryState
                    // itself. The list is rebuilt with new requesters when dbId or the span count
                    // changes.
                    blockFocusSlot = List(sortedSpans.size) { if (it == 0) secondaryState else androidx.compose.ui.focus.FocusRequester() }
                    composer.E(blockFocusSlot)
                }
                val blockFocus = blockFocusSlot as List<androidx.compose.ui.focus.FocusRequester>
                composer.D()

                sortedSpans.forEachIndexed { secondaryIndex, span ->
                    val startSeconds = span.startSeconds
                    val endSeconds = span.endSeconds
                    // Display seconds become milliseconds so they compare with windowStartMillis
                    // and windowEndMillis.
                    val programStart = span.displayStart * 1000L
                    val programEnd = span.displayEnd * 1000L
                    // With a null activeItem, equals returns false, so no block is drawn as
                    // current.
                    val isCurrent = span.epg.equals(activeItem)
                    // Each block is clipped to the window. With window 1000–5000, a programme
                    // 500–2000 becomes 1000–2000, while one at 6000–7000 gives blockEnd <=
                    // blockStart and is skipped.
                    val blockStart = maxOf(programStart, windowStartMillis)
                    val blockEnd = minOf(programEnd, windowEndMillis)
                    composer.M(-81534601)
                    if (blockEnd > blockStart) {
                        val startX = offsetForTime(windowStartMillis, windowEndMillis, minBlockWidth, blockStart)
                        val width = offsetForTime(windowStartMillis, windowEndMillis, minBlockWidth, blockEnd) - startX
                        // Widths under 2 are raised to 2 for layout only. The unclamped width is
                        // what ProgramFocusScroll and ProgramBlockContent receive.
                        val clampedWidth = if (width < 2.0f) 2.0f else width
                        val widthDp = density.D0(clampedWidth)
                        composer.M(2023274672)
                        val startChanged = composer.h(startX)
                        var blockOffset = composer.g()
                        if (startChanged || blockOffset === empty) {
                            blockOffset = ProgramOffset(startX)
                            composer.E(blockOffset)
                        }
                        composer.D()
                        val blockModifier = b0.k2_2.b(
                            b0.k2_2.q(b0.h1_2.a(modifier, blockOffset as ProgramOffset), widthDp),
                            1.0f
                        )
                        val padding = 2f
                        // The same padding value 2 also serves as the current block's border width
                        // and as the second border's width.
                        val focusedBlock = w1.h0_2.a(b0.s1_2.f(blockModifier, padding), blockFocus.get(secondaryIndex))
                        composer.M(2023290563)
                        // Rebuilt on neighbour, position, channelState or requester-list changes.
                        // epgByChannel, secondaryStates and itemStates are passed but not
                        // compared.
                        val blockPropsChanged = composer.L(prevDbId) or composer.L(nextDbId) or
                            composer.i(secondaryIndex) or composer.L(channelState) or composer.l(blockFocus)
                        var blockProps = composer.g()
                        if (blockPropsChanged || blockProps === empty) {
                            blockProps = ProgramFocusProperties(
                                prevDbId, nextDbId, secondaryIndex, channelState, blockFocus,
                                epgByChannel, secondaryStates, itemStates
                            )
                            composer.E(blockProps)
                        }
                        composer.D()
                        val blockWithProps = w1.a0_2.a(focusedBlock, blockProps as ProgramFocusProperties)
                        composer.M(2023346759)
                        // The scroll object is rebuilt when the scroll state, zoom, scope, or the
                        // block's unclamped start or width changes.
                        val scrollChanged = composer.L(scrollState) or composer.h(zoomFactor) or
                            composer.h(startX) or composer.h(width) or composer.l(scope)
                        var blockScroll = composer.g()
                        if (scrollChanged || blockScroll === empty) {
                            blockScroll = ProgramFocusScroll(scrollState, zoomFactor, startX, width, scope)
                            composer.E(blockScroll)
                        }
                        composer.D()
                        val blockWithScroll = w1.e_2.a(blockWithProps, blockScroll as ProgramFocusScroll)
                        composer.M(2023408410)
                        val blockKeysChanged = composer.L(channelState)
                        var blockKeys = composer.g()
                        if (blockKeysChanged || blockKeys === empty) {
                            // Every block's key handler holds only channelState, not the block's
                            // own requester.
                            blockKeys = ProgramKeyHandler(channelState)
                            composer.E(blockKeys)
                        }
                        composer.D()
                        val blockWithKeys = j2.e_2.a(blockWithScroll, blockKeys as ProgramKeyHandler)
                        val blockScale = i6.r_2.d(29, 1.02f)
                        val baseColor: Long
                        val alpha: Float
                        // The on-air block uses zb.b_2.a at 20% alpha with a 2-wide border of that
                        // colour at 80%. Other blocks use a 3% white fill with a 1-wide white
                        // border at 6%.
                        if (isCurrent) {
                            baseColor = zb.b_2.a
                            alpha = 0.2f
                        } else {
                            baseColor = Color.White
                            alpha = 0.03f
                        }
                        val blockContainer = baseColor.copy(alpha = alpha)
                        val accent = zb.b_2.a
                        val blockColors = i6.r_2.b(blockContainer, 0L, accent.copy(alpha = 0.4f), 0L, composer, 0, 250)
                        val corner = j0.g_2.a(10)
                        val blockShape = i6.u_2(corner, corner, corner, corner, corner)
                        val blockBorder = i6.r_2.a(
                            i6.c_2(
                                d4.d_2.a(
                                    if (isCurrent) padding else 1f,
                                    if (isCurrent) accent.copy(alpha = 0.8f) else Color.White.copy(alpha = 0.06f)
                                ),
                                null, 6
                            ),
                            i6.c_2(d4.d_2.a(padding, accent), null, 6),
                            composer, 28
                        )
                        composer.M(2023269176)
                        val spanChanged = composer.l(span)
                        var blockClick = composer.g()
                        if (spanChanged || blockClick === empty) {
                            // Keyed only on span, so a different focusedState alone leaves the
                            // stored ProgramClick in place.
                            blockClick = ProgramClick(span, focusedState)
                            composer.E(blockClick)
                        }
                        composer.D()
                        // The content gets the real startSeconds and endSeconds rather than the
                        // display ones. It also gets both the clamped widthDp and the unclamped
                        // width.
                        i6.l1_2.a(
                            blockClick as ProgramClick, blockWithKeys, false, 0.0f, blockShape, blockColors,
                            blockScale, blockBorder, null, null,
                            l1.h_2.c(
                                -914070244,
                                ProgramBlockContent(
                                    widthDp, scrollState, density, width, zoomFactor, startX, isCurrent,
                                    span, startSeconds, endSeconds, timeFormat, clock
                                ),
                                composer
                            ),
                            composer, 0, 48, 1564
                        )
                    }
                    composer.D()
                }
            }
            composer.D()
            // One K call follows for each of the three node blocks opened above: the row, the
            // scroll box and the timeline box.
            composer.K()
            composer.K()
            composer.K()
            composer.D()
        } else {
            composer.w()
        }
    }
}
