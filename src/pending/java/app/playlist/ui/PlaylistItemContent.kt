/*
 * Renders one playlist row by index. It looks up the item, builds four remembered action objects
 * for it and hands them with the item to PlaylistItemActions. Every action receives the selectable
 * flag and the item. Only some actions receive the shared state holders: selection, list and error
 * state go to the import action, and delete state goes to the set action.
 */
package app.playlist.ui

import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import com.selnetia.core_data.repository.playlist.PlaylistItem
import com.selnetia.core_data.repository.playlist.PlaylistRepository
import kotlinx.coroutines.CoroutineScope

class PlaylistItemContent(
    private val items: List<PlaylistItem>,
    private val selectable: Boolean,
    private val coroutineScope: CoroutineScope,
    private val playlistRepository: PlaylistRepository,
    private val onSelect: (PlaylistItem) -> Unit,
    private val onDelete: (PlaylistItem) -> Unit,
    private val selectedState: MutableState<String?>,
    private val itemsState: MutableState<List<PlaylistItem>>,
    private val errorState: MutableState<String?>,
    private val deleteState: MutableState<Boolean>,
) {
    @Composable
    fun Content(index: Int) {
        // The index must fall within the list captured at construction; all four actions are bound
        // to this one item.
        val playlistItem = this.items[index]
        val cond = this.selectable
        // The remember keys are the flag, scope, repository and item, but not the state holders. A
        // new holder instance alone therefore keeps the previously captured one.
        val importAction = remember(cond, this.coroutineScope, this.playlistRepository, playlistItem) {
            ImportPlaylistAction(cond,
                this.coroutineScope,
                this.selectedState,
                this.playlistRepository,
                playlistItem,
                this.itemsState,
                this.errorState)
        }
        val cond2 = this.onSelect
        // The select callback is a key here, so passing a different callback rebuilds this action.
        val selectAction = remember(cond, cond2, playlistItem) {
            PlaylistIdCallbackAction(cond,
                cond2,
                playlistItem)
        }
        // Only the flag and item are keys, so the delete state holder captured on first creation
        // stays in use.
        val setAction = remember(cond, playlistItem) {
            PlaylistItemSetAction(cond,
                playlistItem,
                this.deleteState)
        }
        val cond3 = this.onDelete
        // As with selection, a changed delete callback rebuilds this notifier.
        val deleteAction = remember(cond, cond3, playlistItem) {
            PlaylistIdNotifier(cond,
                cond3,
                playlistItem)
        }
        PlaylistItemActions(playlistItem,
            importAction,
            selectAction,
            setAction,
            deleteAction)
    }
}
