package app.home2

import app.account.ProviderWiringRegistry
import com.selnetia.core_data.repository.playlist.PlaylistItem
import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope

/**
 * "IPTV account" on Home (LoadPlaylistAction/MeasureAction kind 0): the selected playlist's
 * account as the TV Home shows it (an M3U playlist: its name), the provider asked again.
 */
internal class FetchAccountInfoCoroutine(
    private val item: PlaylistItem,
    private val viewModel: HomeViewModel,
    @Suppress("UNUSED_PARAMETER") completion: Continuation<*>?,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        viewModel.accountInfo.value = ProviderWiringRegistry(viewModel.appContext).provider(item.id).accountInfo()
    }
}
