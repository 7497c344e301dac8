package app.livetv2

import android.content.Context
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import com.selnetia.core_data.database.dao.PlaylistDao
import com.selnetia.core_data.repository.playlist.ChannelItem
import com.selnetia.core_data.xtream.models.EpgShort
import com.selnetia.core_data.xtream.repository.XtreamRepository
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Fetches EPG for the current channel and resolves the airing [EpgShort].
 * Results are published through the passed [androidx.compose.runtime.MutableState] holders.
 */
internal class ChannelEpgEffect(
    private val context: Context,
    private val channel: MutableIntState,
    private val item: MutableState<ChannelItem?>,
    private val epg: MutableState<List<EpgShort>?>,
    private val current: MutableState<EpgShort?>,
) {
    suspend fun run() {
        // Both a selected item and a channel id other than -1 are required; the id is used as the
        // playlist id for the lookup and the EPG request.
        if (item.value == null || channel.intValue == -1) return
        withContext(Dispatchers.IO) {
            // Short EPG is only loaded for Xtream playlists or playlists with a custom EPG source.
            val epgList = try {
                val playlist = PlaylistDao(context).getById(channel.intValue)
                if (playlist?.playlistType == "xc" || playlist?.epgSource == "custom") {
                    XtreamRepository(context).getShortEpg(channel.intValue, item.value!!.streamId, 72)
                } else {
                    null
                }
            } catch (e: Exception) {
                e.printStackTrace()
                null
            }
            // Null is written too, so the previous channel's guide is never left showing.
            epg.value = epgList
            val currentTime = System.currentTimeMillis() / 1000
            // Times are in seconds; start is inclusive and end exclusive, so at 1000 an entry
            // ending at 1000 is skipped for one starting at 1000.
            current.value = epgList?.firstOrNull { it.startSeconds <= currentTime && it.endSeconds > currentTime }
        }
    }
}
