/*
 * Hands every argument except needsRefresh to launchInCoroutine when needsRefresh is positive.
 * Those arguments are the scope, the two FocusRequesters context and appContext, the refreshing
 * flag, the repository, and the playlist and quota states.
 */
package app.playlist.tv

import androidx.compose.runtime.MutableState
import com.selnetia.core_data.repository.playlist.PlaylistItem
import com.selnetia.core_data.repository.playlist.PlaylistQuota
import com.selnetia.core_data.repository.playlist.PlaylistRepository
import kotlinx.coroutines.CoroutineScope

internal fun ManagementRefreshCoroutine(
    needsRefresh: Int,
    scope: CoroutineScope,
    context: androidx.compose.ui.focus.FocusRequester,
    appContext: androidx.compose.ui.focus.FocusRequester,
    isRefreshing: MutableState<Boolean>,
    playlistRepository: PlaylistRepository,
    playlists: MutableState<List<PlaylistItem>>,
    quota: MutableState<PlaylistQuota>
) {
    // A needsRefresh of 0 or any negative value skips the call, leaving every state untouched.
    if (needsRefresh > 0) {
        launchInCoroutine(scope, context, appContext, isRefreshing, playlistRepository, playlists, quota)
    }
}
