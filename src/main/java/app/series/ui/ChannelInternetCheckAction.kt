/*
 * Opens the channel through onChannelClick only when the device has full internet access, and
 * otherwise raises noInternetState.
 */
package app.series.ui

import android.content.Context
import androidx.compose.runtime.MutableState
import com.selnetia.core_data.repository.playlist.ChannelItem
import com.selnetia.core_data.util.NetworkUtils

suspend fun ChannelInternetCheckAction(
    context: Context,
    onChannelClick: (ChannelItem) -> Unit,
    channel: ChannelItem,
    noInternetState: MutableState<Boolean>
) {
    try {

        if(NetworkUtils.hasFullInternetAccess(context))
        {
            onChannelClick(channel)
        }
        else
        {
            noInternetState.value = true
        }

    } catch (e: Exception) {
        e.printStackTrace()
    }
}
