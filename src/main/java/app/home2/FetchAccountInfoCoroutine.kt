package app.home2

import android.app.Application
import com.selnetia.core_data.repository.playlist.PlaylistItem
import com.selnetia.core_data.repository.playlist.PlaylistRepository
import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * "IPTV account" on Home (LoadPlaylistAction/MeasureAction kind 0): reads the selected playlist's
 * Xtream account as last stored, for the account dialog. M3U playlists have none.
 */
internal class FetchAccountInfoCoroutine(
    private val item: PlaylistItem,
    private val viewModel: HomeViewModel,
    @Suppress("UNUSED_PARAMETER") completion: Continuation<*>?,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        val context = viewModel.getApplication<Application>()
        viewModel.accountInfo.value = withContext(Dispatchers.IO) {
            PlaylistRepository(context).getXcAccountInfo(item.id)
        }
    }
}
