/*
 * Coroutine step that sets the stream URL for a channel preview. A stop or block request clears
 * the URL at once. Otherwise the URL is cleared and previewing turned off, and 1.5 s later the
 * item's stream URL is published together with a timestamp.
 */
package app.livetv

import android.os.SystemClock
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableLongState
import androidx.compose.runtime.MutableState
import com.selnetia.core_data.repository.playlist.ChannelItem
import kotlinx.coroutines.delay

class PreviewPlaybackTask(
    private val stopRequested: Boolean,
    private val isBlocked: Boolean,
    private val item: ChannelItem?,
    private val url: MutableState<String?>,
    private val isLoading: MutableState<Boolean>,
    private val selectedIndex: MutableIntState,
    private val isPreviewing: MutableState<Boolean>,
    private val lastUpdate: MutableLongState
) {

    suspend operator fun invoke() {
        try {
            // Both flags clear the URL. Only a block also clears loading and resets the selected
            // index to 0.
            if (stopRequested || isBlocked) {
                url.value = null
                if (isBlocked) {
                    isLoading.value = false
                    selectedIndex.intValue = 0
                }
                return
            }

            // Clearing first means the old stream is dropped during the wait, not only when the
            // new URL arrives.
            url.value = null
            isPreviewing.value = false
            delay(1500L)
            try {
                // A null item publishes a null URL but still updates the timestamp.
                url.value = item?.streamUrl
                // elapsedRealtime counts from boot and is not affected by wall-clock changes.
                lastUpdate.longValue = SystemClock.elapsedRealtime()
            } catch (e2: Exception) {
                e2.printStackTrace()
            }
            return
        } catch (e3: Exception) {
            e3.printStackTrace()
            return
        }
    }

}
