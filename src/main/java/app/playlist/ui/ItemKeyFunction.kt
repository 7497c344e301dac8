/*
 * Turns a list and a key selector into an index-to-key function; out-of-range indexes throw.
 */
package app.playlist.ui

import com.selnetia.core_data.repository.playlist.PlaylistItem

class ItemKeyFunction(
    private val items: List<PlaylistItem>,
    private val keySelector: (PlaylistItem) -> Any?,
) : (Int) -> Any? {
    public override fun invoke(index: Int): Any? {
        return keySelector(items[index])
    }
}
