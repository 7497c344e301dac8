/*
 * Fills a Compose state with a channel's category name, which is read on the IO dispatcher. The
 * logged-in user's id picks the default playlist, and that playlist's id together with the
 * channel's category id picks the name. If any of these is missing, the state is left unchanged.
 */
package app.livetv2

import android.content.Context
import androidx.compose.runtime.MutableState
import com.selnetia.core_data.database.dao.CategoryDao
import com.selnetia.core_data.database.dao.PlaylistDao
import com.selnetia.core_data.database.dao.UserDao
import com.selnetia.core_data.repository.playlist.ChannelItem
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal class CategoryNameLoader constructor(
    private val state: MutableState<String?>,
    private val channel: ChannelItem?,
    private val context: Context,
) {
    suspend fun load() {
        if (channel?.categoryId != null) {
            withContext(Dispatchers.IO) {
                try {
                    val context = context
                    val userId = UserDao(context).getLoggedInUser()?.id
                    if (userId != null) {
                        val playlist = PlaylistDao(context).getDefaultPlaylist(userId)
                        if (playlist != null) {
                            state.value = CategoryDao(context).getCategoryName(playlist.id, channel.categoryId!!)
                        }
                    }
                } catch (e: Exception) {
                    // Failures are printed and swallowed, so the state keeps its previous value.
                    e.printStackTrace()
                }
            }
        }
    }
}
