package app.playlist.tv

import com.selnetia.core_data.repository.playlist.PlaylistItem

/** Like [ItemSelectSetter] but reports the click via [onItemId] instead of state. */
class ItemIdClickHandler(
    private val isReadOnly: Boolean,
    private val onItemId: (Int?) -> Unit,
    private val item: PlaylistItem,
) : () -> Unit {

    /**
     * Clicks on read-only items are dropped, so onItemId is never called for them.
     */
    override fun invoke() {
        if (!isReadOnly) {
            onItemId(item.id)
        }
    }
}
