/*
 * Click callback reporting item.id through onItemId, skipping the call entirely when the entry is
 * read-only.
 */
package app.playlist.tv

import com.selnetia.core_data.repository.playlist.PlaylistItem

class DeferredItemIdClick(
    private val isReadOnly: Boolean,
    private val onItemId: (Int?) -> Unit,
    private val item: PlaylistItem,
) : () -> Unit {

    override fun invoke() {
        if (!isReadOnly) onItemId(item.id)
    }
}
