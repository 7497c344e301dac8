/*
 * Stores a custom EPG source URL for one playlist through PlaylistDao and returns the Int that the
 * DAO update yields.
 */
package app.playlist.tv

import android.content.Context
import com.selnetia.core_data.database.dao.PlaylistDao

class EpgConfigUpdateCoroutine(
    private val context: Context,
    private val playlistId: Int,
    private val epgUrl: String,
) {
    suspend fun run(): Int =
        PlaylistDao(context).updateEpgConfiguration(
            playlistId,
            "custom",
            epgUrl,
        )
}
