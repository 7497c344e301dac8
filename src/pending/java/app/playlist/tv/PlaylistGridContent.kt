package app.playlist.tv

import androidx.compose.foundation.lazy.grid.LazyGridScope
import com.selnetia.core_data.api.internal.playlist.RemotePlaylist
import lambdas.KeySelectorLambda

/**
 * Adds one grid cell per playlist; an empty list adds none.
 */
class PlaylistGridContent(private val playlists: List<RemotePlaylist>) : (LazyGridScope) -> Unit {
    override fun invoke(scope: LazyGridScope) {
        val itemCount = playlists.size
        val content = KeySelectorLambda(1)
        val keyProvider = IndexedItemAction(content, playlists)
        val indexProvider = PlaylistIndexLookup(playlists)
        val typeProvider = PlaylistItemList(playlists)
        // Keys come from IndexedItemAction, content types from PlaylistIndexLookup, and cell
        // content from PlaylistItemList.
        scope.items(
            count = itemCount,
            key = keyProvider,
            contentType = indexProvider,
            itemContent = typeProvider,
        )
    }
}
