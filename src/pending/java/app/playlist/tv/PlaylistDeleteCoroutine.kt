/*
 * Deletes one playlist item on the IO dispatcher, then waits for the job that launchInCoroutine
 * returns, and finally clears the loading flag. That job receives the two focus requesters and the
 * loading, items and quota states.
 */
package app.playlist.tv

import androidx.compose.runtime.MutableState
import com.selnetia.core_data.repository.playlist.PlaylistItem
import com.selnetia.core_data.repository.playlist.PlaylistQuota
import com.selnetia.core_data.repository.playlist.PlaylistRepository
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import androidx.compose.ui.focus.FocusRequester as e0_2

class PlaylistDeleteCoroutine(
    private val repository: PlaylistRepository,
    private val item: PlaylistItem,
    private val scope: CoroutineScope,
    private val listState: e0_2,
    private val gridState: e0_2,
    private val loadingFlag: MutableState<Boolean>,
    private val itemsState: MutableState<List<PlaylistItem>>,
    private val quotaState: MutableState<PlaylistQuota>,
) {
    suspend fun run() {
        try {
            withContext(Dispatchers.IO) {
                PlaylistDeleteItemCoroutine(repository, item).run()
            }
            // join keeps run suspended until the launched job completes, so the loading flag stays
            // as it was until then.
            launchInCoroutine(scope, listState, gridState, loadingFlag, repository, itemsState, quotaState).join()
        } finally {
            // This runs after success, failure or cancellation, so loadingFlag ends false even if
            // the delete or the follow-up job throws.
            setBooleanState(loadingFlag, false)
        }
    }

    class PlaylistDeleteItemCoroutine(
        private val repository: PlaylistRepository,
        private val item: PlaylistItem,
    ) {
        suspend fun run() {
            repository.delete(item.id)
        }
    }
}
