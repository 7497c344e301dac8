/*
 * Looks up the display name of a channel's category on the IO dispatcher. It goes from the
 * logged-in user to that user's default playlist, then to the category within that playlist, and
 * writes the name into a Compose state.
 */
package app.livetv

import android.content.Context
import androidx.compose.runtime.MutableState
import com.selnetia.core_data.database.dao.CategoryDao
import com.selnetia.core_data.database.dao.PlaylistDao
import com.selnetia.core_data.database.dao.UserDao
import com.selnetia.core_data.repository.playlist.ChannelItem
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal class CategoryNameLoader(
    private val item: ChannelItem?,
    private val context: Context
) {
    /**
     * The state is reset to null only when the item or its category id is null. If no user is
     * logged in, no default playlist exists or a lookup throws, the state keeps its previous
     * value.
     */
    suspend fun load(scope: MutableState<String?>) {
        val categoryId = item?.categoryId
        if (categoryId == null) {
            scope.value = null
            return
        }
        withContext(Dispatchers.IO) {
            try {
                val loggedInUser = UserDao(context).getLoggedInUser()
                val userId = loggedInUser?.id
                if (userId != null) {
                    val playlist = PlaylistDao(context).getDefaultPlaylist(userId)
                    if (playlist != null) {
                        scope.value = CategoryDao(context).getCategoryName(playlist.id, categoryId)
                    }
                }
            } catch (e: Exception) {
                // Errors are only logged, so the caller never sees a failure.
                e.printStackTrace()
            }
            Unit
        }
    }
}
