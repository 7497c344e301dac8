package app.home2

import android.app.Application
import app.account.ProviderWiringRegistry
import com.selnetia.core_data.repository.playlist.PlaylistItem
import com.selnetia.core_data.xtream.repository.XtreamRepository
import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * "IPTV account" on Home (LoadPlaylistAction/MeasureAction kind 0): the selected playlist's
 * account as the TV Home shows it (an M3U playlist: its name). An Xtream account is asked again
 * first, so an account the provider now refuses shows as expired; offline, the stored one shows.
 */
internal class FetchAccountInfoCoroutine(
    private val item: PlaylistItem,
    private val viewModel: HomeViewModel,
    @Suppress("UNUSED_PARAMETER") completion: Continuation<*>?,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        val context = viewModel.appContext
        viewModel.accountInfo.value = withContext(Dispatchers.IO) {
            val playlist = viewModel.playlistDao.getById(item.id)
            val expired = playlist != null && viewModel.isXtreamType(playlist) && runCatching {
                XtreamRepository(context).getAccountStatusOnly(
                    playlist.id, playlist.urlUsername!!, playlist.urlPassword!!, playlist.urlUrl!!
                )
            }.exceptionOrNull()?.message == "ACCOUNT_EXPIRED"
            ProviderWiringRegistry(context).provider(item.id).accountInfo(expired)
        }
    }
}
