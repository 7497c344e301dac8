package app.livetv2

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.onFocusChanged
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.input.key.onPreviewKeyEvent
import androidx.compose.ui.unit.dp
import androidx.tv.material3.ClickableSurfaceDefaults
import androidx.tv.material3.Surface
import app.ui.AccentColor
import com.selnetia.core_data.repository.playlist.ChannelItem
import com.selnetia.core_data.xtream.models.EpgShort
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

/**
 * One channel row of the TV list: logo, name, the programme on now with its progress (for the
 * previewed channel), the category name in the mixed lists, the remove button in Favourites and the
 * adult lock.
 */
@Composable
internal fun LiveTvTvScreen(
    channel: ChannelItem,
    isPreviewing: Boolean,
    epgList: List<EpgShort>,
    showCategory: Boolean,
    categoryName: String?,
    isFavorites: Boolean,
    onRemove: () -> Unit,
    upFocusRequester: FocusRequester,
    modifier: Modifier,
    onClick: () -> Unit,
) {
    val isFocused = remember { mutableStateOf(false) }
    val buttonFocused = remember { mutableStateOf(false) }
    val buttonFocus = remember { FocusRequester() }
    val now = System.currentTimeMillis() / 1000
    val epg = epgList.firstOrNull { now >= it.startSeconds && now < it.endSeconds }
    Surface(
        onClick = onClick,
        modifier = modifier.fillMaxWidth().height(68.dp).onFocusChanged { isFocused.value = it.hasFocus }
            .onPreviewKeyEvent(RightKeyHandler(isFavorites, buttonFocus)),
        shape = ClickableSurfaceDefaults.shape(shape = RoundedCornerShape(10.dp)),
        colors = ClickableSurfaceDefaults.colors(
            containerColor = if (isPreviewing) AccentColor.copy(alpha = 0.15f) else Color.White.copy(alpha = 0.05f),
            contentColor = Color.White,
            focusedContainerColor = AccentColor.copy(alpha = 0.4f),
        ),
        scale = ClickableSurfaceDefaults.scale(focusedScale = 1.02f),
    ) {
        PlayerControlsTvContent(
            isFavorites, buttonFocus, onRemove, FocusRequester.Default, channel, isPreviewing, epg, isFocused,
            isPreviewing, showCategory, categoryName, buttonFocused, upFocusRequester,
        )(this)
    }
}

/**
 * The second click on a channel: the list keeps its place on it, the preview stops and the list
 * waits for the player, which opens after a moment with the category the list shows.
 */
internal fun handleChannelDoubleClick(
    channel: ChannelItem,
    tvSettings: MutableIntState,
    channelList: MutableState<Boolean>,
    favoriteCats: MutableState<Boolean>,
    recentCats: MutableState<Boolean>,
    onPlay: (ChannelItem, String) -> Unit,
    coroutineScope: CoroutineScope,
    controller: TvLiveTvUiState,
) {
    val index = controller.channels.indexOfFirst { it.dbId == channel.dbId }
    if (index != -1) tvSettings.intValue = index
    channelList.value = false
    favoriteCats.value = true
    recentCats.value = false
    coroutineScope.launch { openPlayerDelayed(onPlay, channel, controller.selectedCategory?.id.orEmpty()) }
}

/**
 * What the TV list does on each resume (its start, and its return from the player): the preview
 * plays again, the opening and PIN flags clear, the lists scroll back to the channel and the
 * category, and the channel row takes the focus.
 */
internal class ChannelObserverCoroutine(
    private val channelList: LazyListState,
    private val categoryList: LazyListState,
    private val focus: FocusRequester,
    private val isPreviewPlaying: MutableState<Boolean>,
    private val isOpening: MutableState<Boolean>,
    private val isPinShown: MutableState<Boolean>,
    private val isPinToPlay: MutableState<Boolean>,
    private val channelIndex: MutableIntState,
    private val categoryIndex: MutableIntState,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        isPreviewPlaying.value = true
        isOpening.value = false
        isPinShown.value = false
        isPinToPlay.value = false
        runCatching {
            channelList.scrollToItem(channelIndex.intValue)
            categoryList.scrollToItem(categoryIndex.intValue)
        }
        delay(80)
        runCatching { focus.requestFocus() }
    }
}

/** Left from a channel row: the category list scrolls to the selected category, which takes the focus. */
internal suspend fun ScrollToSelectedChannel(state: TvLiveTvUiState, listState: LazyListState, focusRequester: FocusRequester) {
    val index = state.categories.indexOfFirst { it.id == state.selectedCategory?.id }
    if (index >= 0) runCatching { listState.scrollToItem(index) }
    delay(80)
    runCatching { focusRequester.requestFocus() }
}
