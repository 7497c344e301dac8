/*
 * Renders one category entry of a lazy list as a ChannelPreview. The entry whose id matches
 * previousCategory gets focusRequesterDown attached, so requesting that requester focuses this
 * entry, and that entry is flagged as back-to-top. Left and right focus redirection, key handling
 * and click handling are built by helper objects that are remembered against their inputs.
 */
package app.livetv2

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusProperties
import androidx.compose.ui.focus.focusRequester

internal class CategoryItemContent constructor(
    private val categories: List<TvCategoryUiItem>,
    private val previousCategory: TvCategoryUiItem?,
    private val isSelected: Boolean,
    private val focusRequesterLeft: FocusRequester,
    private val focusRequesterRight: FocusRequester,
    private val focusRequesterDown: FocusRequester,
    private val label: String,
    private val onClick: (TvCategoryUiItem) -> Unit,
) {
    @Composable
    operator fun invoke(scope: LazyItemScope, index: Int) {
        val item = categories[index]
        val isBackToTop = item.id == previousCategory?.id
        // isSelected is a single constructor value shared by every index rather than a per-item
        // flag, so all entries get the same redirect.
        val focusProperties = remember(isSelected, focusRequesterLeft, focusRequesterRight) {
            FocusRedirect2(focusRequesterLeft, focusRequesterRight, isSelected)
        }
        val modifier = Modifier
            .focusProperties(focusProperties)
            .then(if (isBackToTop) Modifier.focusRequester(focusRequesterDown) else Modifier)
        val onKeyEvent = remember(isBackToTop, label, onClick, item) {
            EmptyQueryCallback(isBackToTop, label, onClick, item)
        }
        val onClickAction = remember(onClick, item, isSelected, focusRequesterRight, focusRequesterLeft) {
            SelectAndFocusAction(onClick, item, isSelected, focusRequesterRight, focusRequesterLeft)
        }
        ChannelPreview(item, isBackToTop, modifier, onKeyEvent, onClickAction)
    }
}
