/*
 * Calls onChannelSelected with the channel only when NetworkUtils.hasFullInternetAccess reports
 * access for the context; otherwise it sets noInternetState to true and skips the callback.
 */
package app.series.ui

import android.content.Context
import androidx.compose.runtime.MutableState
import com.selnetia.core_data.repository.playlist.ChannelItem
import com.selnetia.core_data.util.NetworkUtils

suspend fun ChannelInternetCheck(
    context: Context,
    onChannelSelected: (ChannelItem) -> Unit,
    channel: ChannelItem,
    noInternetState: MutableState<Boolean>
) {
    if (NetworkUtils.hasFullInternetAccess(context)) onChannelSelected(channel)
    else noInternetState.value = true
}
