/*
 * Draws a side menu on the left edge that slides in while enabled, with a category column beside a
 * channel column. It intercepts back, and its effects scroll both lists to the current selection
 * and then focus the chosen category. Both row renderers and the focus retry share the two
 * focus-requester maps and the scroll index state, so requesters stored by rows are what the retry
 * looks up. Content lambdas are remembered by their inputs, so the lazy columns reuse them across
 * recompositions.
 */
package app.livetv2

import androidx.activity.compose.BackHandler
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.slideInHorizontally
import androidx.compose.animation.slideOutHorizontally
import androidx.compose.foundation.background
import androidx.compose.foundation.focusGroup
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.snapshots.SnapshotStateMap
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.input.key.onKeyEvent
import androidx.compose.ui.unit.dp
import com.selnetia.core_data.repository.playlist.ChannelItem

@Composable
fun TvSideMenu(
    enabled: Boolean,
    categories: List<ChannelCategory>,
    selectedCategory: ChannelCategory?,
    channels: List<ChannelItem>,
    selectedChannelId: Int,
    onCategoryClick: (ChannelCategory) -> Unit,
    onChannelClick: (ChannelItem) -> Unit,
    onDismiss: () -> Unit,
) {
    // Focus requesters of the composed rows, keyed by their index in the category and channel lists
    val pageRecords = remember { SnapshotStateMap<Int, FocusRequester>() }
    val channelFocusRequesters = remember { SnapshotStateMap<Int, FocusRequester>() }
    val categoryRecord = rememberLazyListState()
    val channelRecord = rememberLazyListState()
    val scrollIndexState = remember { mutableIntStateOf(0) }
    // Finds the selected category's position by id; a null selection or an id matching no category
    // gives 0.
    val categoryIndex = remember(selectedCategory, categories) {
        categories.indexOfFirst { category -> category.categoryId == selectedCategory?.categoryId }
            .let { idx -> if (idx < 0) 0 else idx }
    }
    val dismiss = remember(onDismiss) { ForwardAction(onDismiss) }
    // Back is intercepted only while the menu is enabled; otherwise it passes on to other
    // handlers.
    BackHandler(enabled = enabled, onBack = { dismiss() })
    // Restarts whenever the channel list changes, re-deriving the selected index and scroll
    // position for the new list.
    LaunchedEffect(channels) {
        ScrollToSelectedChannel(channels, channelRecord, selectedChannelId, scrollIndexState)()
    }
    // Runs again each time the menu opens or closes or the categories change; while disabled, the
    // retry returns at once.
    LaunchedEffect(enabled, categories) {
        ScrollToCategoryRetry(
            enabled, categories, categoryRecord, categoryIndex,
            channels, channelRecord, selectedChannelId, pageRecords
        )()
    }
    // Slides in and out by the panel's full width from the left, since each offset is the negated
    // width.
    AnimatedVisibility(
        visible = enabled,
        enter = slideInHorizontally(initialOffsetX = { -it }),
        exit = slideOutHorizontally(targetOffsetX = { -it }),
    ) {
        // Key events reaching the panel go to a handler built from onDismiss.
        val keyHandler = remember(onDismiss) { BackKeyHandler(onDismiss) }
        Row(
            modifier = Modifier
                .fillMaxHeight()
                .width(550.dp)
                .background(Color.Black.copy(alpha = 0.95f), RectangleShape)
                .focusGroup()
                .onKeyEvent(keyHandler)
        ) {
            // pageRecords passed here is the same map the focus retry reads, keyed by category
            // index.
            val categoryContent = remember(categories, selectedCategory, onCategoryClick, channels) {
                ChannelCategoryListContent(
                    categories, pageRecords, selectedCategory, onCategoryClick,
                    channels, channelFocusRequesters, scrollIndexState
                )
            }
            // Takes 42 percent of the 550 dp row, leaving 58 percent for the channel column.
            LazyColumn(
                modifier = Modifier
                    .weight(0.42f)
                    .fillMaxHeight()
                    .background(Color.White.copy(alpha = 0.05f), RectangleShape)
                    .padding(start = 16.dp)
                    .focusGroup(),
                state = categoryRecord,
                contentPadding = PaddingValues(vertical = 16.dp),
                content = { items(categories.size) { categoryContent(this, it) } },
            )
            // Receives both focus maps and the category index alongside the channel data, and is
            // rebuilt when any of its keys changes.
            val channelContent = remember(channels, selectedChannelId, categoryIndex, onChannelClick) {
                EpgCellRenderer(
                    channels, channelFocusRequesters, selectedChannelId, categoryIndex,
                    onChannelClick, scrollIndexState, pageRecords
                )
            }
            LazyColumn(
                modifier = Modifier
                    .weight(0.58f)
                    .fillMaxHeight()
                    .focusGroup(),
                state = channelRecord,
                contentPadding = PaddingValues(16.dp),
                verticalArrangement = Arrangement.spacedBy(8.dp),
                content = { items(channels.size) { channelContent.render(this, it) } },
            )
        }
    }
}
