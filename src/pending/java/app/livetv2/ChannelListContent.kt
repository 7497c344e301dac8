/*
 * Fills a lazy list with one item per channel, keyed by dbId, with ListItemAccessor in the
 * content-type slot and CategoryItemContent rendering each row.
 */
package app.livetv2

import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.runtime.internal.composableLambdaInstance
import androidx.compose.ui.focus.FocusRequester
import com.selnetia.core_data.repository.playlist.ChannelItem

class ChannelListContent(
    val channels: List<ChannelItem>,
    val listState: TvCategoryUiItem,
    val focusable: Boolean,
    val focusRequester: FocusRequester,
    val focusRequesterAlt: FocusRequester,
    val focusRequesterSecond: FocusRequester,
    val groupTitle: String,
    val onChannelClick: (ChannelItem) -> Unit
) : Function1<LazyListScope, Unit> {
    override fun invoke(msg: LazyListScope) {
        // The list is captured once, so the count, the key lookups and the row content all index
        // the same list. The dbId keys must be unique, because lazy lists reject duplicate keys.
        val list = channels
        msg.items(list.size, { index -> list[index].dbId }, ListItemAccessor(list), composableLambdaInstance(2039820996, true, CategoryItemContent(list, listState, focusable, focusRequester, focusRequesterAlt, focusRequesterSecond, groupTitle, onChannelClick)))
    }
}
