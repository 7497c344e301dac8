/*
 * Registers items.size entries on the given scope. Each entry takes its content type from
 * SeriesRowContentType and its row content from SeriesRowContent, both built over the same items
 * list. SeriesRowContent also receives the state, both requesters, selectedIndex and the click
 * callback.
 */
package app.tv.series

import com.selnetia.core_data.repository.playlist.ChannelItem

/**
 * Fills a LazyColumn with one row per item.
 */
class SeriesLazyListBuilder(
    private val items: List<ChannelItem>,
    private val state: SeriesListUiState,
    private val focusRequester: androidx.compose.ui.focus.FocusRequester,
    private val selectedIndex: Int,
    private val listRequester: androidx.compose.ui.focus.FocusRequester,
    private val onItemClick: (ChannelItem) -> Unit
) : (d0.f0_2) -> Unit {
    override fun invoke(scope: d0.f0_2) {
        val count = items.size
        val contentType = SeriesRowContentType(items)
        val rowContent = SeriesRowContent(items, state, focusRequester, selectedIndex, listRequester, onItemClick)
        scope.c(count, null, contentType, l1.g_2(2039820996, true, rowContent))
    }
}
