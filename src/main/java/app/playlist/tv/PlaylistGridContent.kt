/*
 * Supplies the lazy-grid content for a list of remote playlists: one cell per playlist, each a
 * 64dp-high rounded surface with a faint white fill that holds PlaylistInfoContent for the
 * playlist at that index.
 */
package app.playlist.tv

import androidx.compose.foundation.lazy.grid.LazyGridScope
import com.selnetia.core_data.api.internal.playlist.RemotePlaylist
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import androidx.tv.material3.Surface

class PlaylistGridContent(private val playlists: List<RemotePlaylist>) : (LazyGridScope) -> Unit {
    override fun invoke(scope: LazyGridScope) {
        // The count is read once per invoke, so an empty list emits no cells at all.
        val itemCount = playlists.size
        val indexProvider = PlaylistIndexLookup(playlists)
        // Cells are keyed by position; content types come from PlaylistIndexLookup, and each cell
        // is drawn as PlaylistItemList draws a row.
        scope.items(
            count = itemCount,
            contentType = indexProvider,
        ) { index ->
            Surface(
                modifier = Modifier.fillMaxWidth().height(64.dp),
                shape = RoundedCornerShape(10.dp),
                colors = androidx.tv.material3.SurfaceDefaults.colors(containerColor = Color.White.copy(alpha = 0.05f)),
            ) {
                // The index here always lies in 0 until playlists.size, because the cell count is
                // playlists.size.
                PlaylistInfoContent(playlist = playlists[index])
            }
        }
    }
}
