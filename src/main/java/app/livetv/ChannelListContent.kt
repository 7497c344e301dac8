/*
 * Supplies lazy-list content that emits one row per category held in the channels state. Each row
 * is built by CategoryListItem with the whole list, its index and the shared selected-category
 * state.
 */
package app.livetv

import app.livetv2.MenuCategory

import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.items
import androidx.compose.runtime.MutableState
import com.selnetia.core_data.repository.playlist.ChannelItem

internal class ChannelListContent(
    private val channelsState: MutableState<List<MenuCategory>>,
    private val selectedCategoryState: MutableState<MenuCategory?>
) : Function1<LazyListScope, Unit> {
    override fun invoke(scope: LazyListScope) {
        val channels = channelsState.value
        scope.items(channels.size) { index ->
            with(CategoryListItem(channels, selectedCategoryState)) { invoke(index) }
        }
    }
}
