/*
 * Fetches the short EPG for one channel and the selected day offset, then trims it to at most six
 * entries starting at the programme on air now. The result is published to epgState on the main
 * thread, and any failure publishes an empty list instead.
 */
package app.livetv

import android.content.Context
import androidx.compose.runtime.MutableState
import com.selnetia.core_data.repository.playlist.ChannelItem
import com.selnetia.core_data.xtream.models.EpgShort
import com.selnetia.core_data.xtream.repository.XtreamRepository
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class EpgLoadCoroutine(
    private val context: Context,
    private val channel: ChannelItem,
    private val dayOffsetState: MutableState<Int>,
    private val epgState: MutableState<List<EpgShort>>
) {

    suspend fun run() {
        try {
            val repo = XtreamRepository(context)
            val allEpgs = repo.getShortEpg(
                dayOffsetState.value,
                channel.streamId
            ) ?: emptyList()

            // Find current programme
            val now = System.currentTimeMillis() / 1000
            // Times are compared in seconds, with the end exclusive. For example, with now = 1000
            // an entry spanning 900 to 1200 matches, while 1000 to 1000 does not.
            val currentIdx = allEpgs.indexOfFirst {
                it.startSeconds <= now && it.endSeconds > now
            }

            // Take current + next few
            val display = if (currentIdx != -1) {
                listOf(allEpgs[currentIdx]) + allEpgs.drop(currentIdx + 1).take(5)
            } else {
                // When nothing is on air, the first five entries are shown, one fewer than the
                // on-air case.
                allEpgs.take(5)
            }

            withContext(Dispatchers.Main) {
                epgState.value = display
            }
        } catch (e: Exception) {
            withContext(Dispatchers.Main) { epgState.value = emptyList() }
        }
    }
}
