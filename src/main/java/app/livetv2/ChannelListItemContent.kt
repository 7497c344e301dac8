/*
 * Builds one channel row of a lazy list. From the item at the given index and the screen state, it
 * derives preview, selection and category flags. It wraps the row's focus, key and click behavior
 * in remembered handler objects and passes all of it to LiveTvTvScreen. A row counts as selected
 * when its index equals listState, and as previewing when its dbId matches the previewing channel.
 * The MutableState holders given to the constructor go straight into ChannelSelectAction2, so
 * every row works on the same state objects as the caller.
 */
package app.livetv2

import android.content.Context
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusProperties
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.focus.onFocusChanged
import androidx.compose.ui.input.key.onPreviewKeyEvent
import com.selnetia.core_data.repository.playlist.ChannelItem
import kotlinx.coroutines.CoroutineScope

/**
 * A lambda that composes the content for a single item in a LazyColumn,
 * representing a channel in the TV Live TV screen.
 *
 * @param items The list of all channel items.
 * @param state The current UI state of the TV screen.
 */
internal class ChannelListItemContent(
    private val items: List<ChannelItem>,
    private val state: TvLiveTvUiState,
    private val selectedCategoryId: String,
    private val allCategoryId: String,
    private val rowFocusRequester: FocusRequester,
    private val listState: MutableIntState,
    private val coroutineScope: CoroutineScope,
    private val lazyListState: LazyListState,
    private val selectedFocusRequester: FocusRequester,
    private val hasFocus: MutableState<Boolean>,
    private val isRowFocused: MutableState<Boolean>,
    private val onChannelClick: (ChannelItem, String) -> Unit,
    private val context: Context,
    private val onDoubleClick: (ChannelItem) -> Unit,
    private val isDragging: MutableState<ChannelItem?>,
    private val leftFocusRequester: FocusRequester,
    private val rightFocusRequester: FocusRequester,
    private val dragStarted: MutableState<com.selnetia.core_data.database.models.PlaylistEntity?>,
    private val isVisible: MutableState<ChannelItem?>,
    private val pendingIndex: MutableIntState,
    private val selectionState: MutableState<Boolean>,
    private val dialogState: MutableState<Boolean>,
    private val overlayState: MutableState<Boolean>
) {

    @Composable
    operator fun invoke(
        scope: LazyItemScope,
        index: Int
    ) {
        // An index outside items throws IndexOutOfBoundsException here.
        val item = items[index]
        val state = state

        val isPreviewing = state.previewingChannel?.dbId == item.dbId
        val isSelected = index == listState.intValue
        // Only the previewing row receives EPG entries; every other row gets an empty list.
        val epgList = if (isPreviewing) state.epgList else emptyList()
        // True when the selected category id equals either selectedCategoryId or allCategoryId; a
        // null selected category makes both this and isAllCategory false.
        val isAllCategorySelected =
            state.selectedCategory?.id == selectedCategoryId || state.selectedCategory?.id == allCategoryId
        // Null when no category has the item's categoryId.
        val categoryName = state.categories.find { it.id == item.categoryId }?.name
        val isAllCategory = state.selectedCategory?.id == allCategoryId

        // Keyed on item, so the play callback is rebuilt only when the row shows a different
        // channel, and it always captures the same isDragging holder.
        val onPlay = remember(item) {
            ChannelSelectCallback(item, isDragging)
        }
        // Receives each focus change of this row and is rebuilt when listState or the row index
        // changes.
        val onFocusChange = remember(listState, index) {
            SelectionHandler(index, listState)
        }
        // Rebuilt only when coroutineScope, state or lazyListState changes; leftFocusRequester is
        // captured when the handler is built.
        val onPreviewKey = remember(coroutineScope, state, lazyListState) {
            PreviewKeyHandler(coroutineScope, state, lazyListState, leftFocusRequester)
        }
        val onFocusProperties = remember(index) {
            FocusPropertiesUpdater(index, leftFocusRequester, rightFocusRequester)
        }

        // Only the selected row carries the selection focus requester.
        val modifier = Modifier
            .onFocusChanged(onFocusChange)
            .onPreviewKeyEvent(onPreviewKey)
            .focusProperties(onFocusProperties)
            .then(if (isSelected) Modifier.focusRequester(selectedFocusRequester) else Modifier)

        // dragStarted, isVisible, pendingIndex and the other state holders are not remember keys,
        // so the instances captured when the action was last built stay in use until one of the
        // listed keys changes.
        val onClick = remember(
            item,
            isPreviewing,
            hasFocus,
            state,
            listState,
            isRowFocused,
            coroutineScope,
            onChannelClick,
            context,
            onDoubleClick
        ) {
            ChannelSelectAction2(
                item,
                isPreviewing,
                coroutineScope,
                onDoubleClick,
                dragStarted,
                isVisible,
                pendingIndex,
                selectionState,
                dialogState,
                state,
                hasFocus,
                listState,
                isRowFocused,
                overlayState,
                onChannelClick,
                context
            )
        }

        // The arguments are positional, so their order must match LiveTvTvScreen's parameter list.
        LiveTvTvScreen(
            item,
            isPreviewing,
            epgList,
            isAllCategorySelected,
            categoryName,
            isAllCategory,
            onPlay,
            rowFocusRequester,
            modifier,
            onClick
        )
    }
}
