/*
 * Decides what a channel click does. Without full internet access it sets showPinDialogState and
 * stops. An adult channel under an enabled parental lock is stored as pending and the PIN prompt
 * is raised. Any other channel goes straight to onItemClick. Any exception is printed, and the
 * click is then dropped.
 */
package app.livetv

import android.content.Context
import androidx.compose.runtime.MutableState
import com.selnetia.core_data.database.models.PlaylistEntity
import com.selnetia.core_data.repository.playlist.ChannelItem
import com.selnetia.core_data.util.NetworkUtils

class ChannelClickCoroutine(
    private val context: Context,
    private val holder: LiveTvUiState,
    private val item: ChannelItem,
    private val onItemClick: (ChannelItem) -> Unit,
    private val showPinDialogState: MutableState<Boolean>,
    private val playlistState: MutableState<PlaylistEntity?>,
    private val pendingChannelState: MutableState<ChannelItem?>,
    private val showPinState: MutableState<Boolean>
) {

    suspend fun run() {
        try {
            val hasInternet = NetworkUtils.hasFullInternetAccess(context)
            if (!hasInternet) {
                // Nothing is queued in this case, so the click is lost rather than retried later.
                showPinDialogState.value = true
                return
            }

            // Check if this is an adult channel and parental lock is enabled
            val isDifferentChannel = holder.previewingChannel?.dbId != item.dbId
            if (isDifferentChannel && item.isAdult) {
                val playlist = playlistState.value
                // A null playlist counts as unlocked, so the adult channel opens directly.
                if (playlist != null && playlist.parentalLockEnabled) {
                    pendingChannelState.value = item
                    showPinState.value = true
                    return
                }
            }

            onItemClick(item)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }
}
