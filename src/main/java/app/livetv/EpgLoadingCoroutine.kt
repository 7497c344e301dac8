/*
 * Finds the programme airing now on one channel and publishes it to epgEntryState: it fetches the
 * short EPG for item.streamId at the index in currentEpgIndexState and picks the first entry whose
 * window covers the current time. Any exception is printed and swallowed, leaving the state
 * unchanged.
 */
package app.livetv

import android.content.Context
import androidx.compose.runtime.MutableState
import com.selnetia.core_data.repository.playlist.ChannelItem
import com.selnetia.core_data.xtream.models.EpgShort
import com.selnetia.core_data.xtream.repository.XtreamRepository
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

object EpgLoadingCoroutine {
    suspend operator fun invoke(
        context: Context,
        item: ChannelItem,
        currentEpgIndexState: MutableState<Int>,
        epgEntryState: MutableState<EpgShort?>
    ): Unit = try {
        val epgList = XtreamRepository(context).getShortEpg(currentEpgIndexState.value, item.streamId)
        // Converts milliseconds to epoch seconds so the value matches startSeconds and endSeconds.
        val currentTime = System.currentTimeMillis() / 1000
        // The start is inclusive and the end exclusive: with start 1000 and end 2000, a time of
        // 2000 does not match. If nothing matches, or the list is null, null is published.
        val currentEpg = epgList?.firstOrNull { it.startSeconds <= currentTime && it.endSeconds > currentTime }

        // The programme running now is published on the main thread
        withContext(Dispatchers.Main) {
            epgEntryState.value = currentEpg
        }
    } catch (e: Exception) {
        e.printStackTrace() // Log the error
    }
}
