package app.playlist.tv

import androidx.compose.runtime.MutableState
import com.selnetia.core_data.repository.playlist.PlaylistItem

/**
 * Updates the selected playlist item when clicked; does nothing for
 * read-only entries.
 */
class ItemSelectSetter(
    private val isReadOnly: Boolean,
    private val item: PlaylistItem,
    private val selectedItemState: MutableState<PlaylistItem?>,
) : () -> Unit {

    /**
     * Read-only items never replace the current selection, so an earlier choice stays selected.
     */
    override fun invoke() {
        if (!isReadOnly) selectedItemState.value = item
    }
}
