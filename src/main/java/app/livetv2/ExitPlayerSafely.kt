/*
 * Suspends for 350 ms, then passes the channel and category that are current at that moment to
 * onExit.
 */
package app.livetv2

import androidx.compose.runtime.MutableState
import com.selnetia.core_data.repository.playlist.ChannelItem
import kotlinx.coroutines.delay

internal suspend fun exitPlayerSafely(
    onExit: (ChannelItem?, String?) -> Unit,
    fallbackCategoryId: String,
    channelState: MutableState<ChannelItem?>,
    selectedCategoryState: MutableState<MenuCategory?>
) {
    delay(350)
    val exitingChannel = channelState.value
    // If no category is selected, fallbackCategoryId is passed instead, so onExit never gets a
    // null category id from this function.
    val exitingCategoryId = selectedCategoryState.value?.categoryId ?: fallbackCategoryId
    onExit(exitingChannel, exitingCategoryId)
}
