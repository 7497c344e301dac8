/*
 * Checks the network, and if the check passes, raises the loading flag, waits 800 ms, and then
 * hands the item to onSelect. Without access, it only sets noInternetState. It catches and prints
 * any exception.
 */
package app.livetv

import android.content.Context
import com.selnetia.core_data.repository.playlist.ChannelItem
import com.selnetia.core_data.util.NetworkUtils
import androidx.compose.runtime.MutableState
import kotlinx.coroutines.delay

class ChannelSelectJob(
    private val context: Context,
    private val item: ChannelItem?,
    private val noInternetState: MutableState<Boolean>,
    private val loadingState: MutableState<Boolean>,
    private val onSelect: (ChannelItem) -> Unit
) {
    suspend fun run() {
        try {
            if (!NetworkUtils.hasFullInternetAccess(context)) {
                noInternetState.value = true
                return
            }
            loadingState.value = true
            // Loading stays true when this returns. Also, a null item still pays the delay and
            // then selects nothing.
            delay(800)
            item?.let { onSelect(it) }
        } catch (exception: Exception) {
            exception.printStackTrace()
        }
    }
}
