/*
 * Restores the side menu's position when it opens. It scrolls the category list to the chosen
 * category and the channel list to the selected channel. It then keeps trying to focus that
 * category's row until a working focus requester for it is found in the shared cache.
 */
package app.livetv2

import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.ui.focus.FocusRequester
import com.selnetia.core_data.repository.playlist.ChannelItem
import kotlinx.coroutines.delay

class ScrollToCategoryRetry(
    private val enabled: Boolean,
    private val categories: List<ChannelCategory>,
    private val categoryScroll: LazyListState,
    private val categoryIndex: Int,
    private val channels: List<ChannelItem>,
    private val channelScroll: LazyListState,
    private val channelId: Int,
    private val pageCache: MutableMap<Int, FocusRequester>
) {
    private val maxAttempts = 15
    suspend operator fun invoke() {
        if (!enabled || categories.isEmpty()) return

        categoryScroll.scrollToItem(index = categoryIndex, scrollOffset = 0)
        if (channels.isNotEmpty()) {
            // A channel id that matches nothing falls back to the first row, index 0.
            val target = channels.indexOfFirst {
                it.dbId == channelId
            }.takeIf { it >= 0 } ?: 0
            channelScroll.scrollToItem(index = target, scrollOffset = 0)
        }

        // Focusing is retried until the category's focus requester is available
        delay(100)
        // Waiting is bounded: 100 ms before the loop, plus up to 14 more waits between 15 tries,
        // gives about 1.5 s before it gives up silently.
        repeat(maxAttempts) { attempt ->
            val handle = pageCache[categoryIndex]
            if (handle != null) {
                // requestFocus throws when the requester is not yet attached to a composed node,
                // so that case is retried like a missing entry.
                try {
                    handle.requestFocus()
                    return
                } catch (e: Exception) {
                }
            }
            if (attempt < maxAttempts - 1) {
                delay(100)
            }
        }
    }
}
