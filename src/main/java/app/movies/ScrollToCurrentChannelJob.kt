/*
 * A coroutine body that, when shouldScroll is true, scrolls the lazy list to the first channel
 * whose dbId matches the current channel's. Any exception is printed, not rethrown.
 */
package app.movies

import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.runtime.MutableState
import com.selnetia.core_data.repository.playlist.ChannelItem
import kotlinx.coroutines.CoroutineScope

internal class ScrollToCurrentChannelJob(
    private val channels: List<ChannelItem>,
    private val listState: LazyListState,
    private val shouldScroll: MutableState<Boolean>,
    private val currentChannelState: MutableState<ChannelItem>
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        try {
            if (shouldScroll.value) {
                val index = channels.indexOfFirst { it.dbId == currentChannelState.value.dbId }
                // indexOfFirst gives -1 when no channel matches, so nothing scrolls; with dbIds 7,
                // 9 and 12 and a current dbId of 9, the list scrolls to item 1.
                if (index != -1) {
                    listState.scrollToItem(index)
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }
}
