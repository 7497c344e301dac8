/*
 * Adds one fixed-height row per remote playlist to a lazy list, each a rounded translucent surface
 * holding PlaylistInfoContent. It extends LazyListScope, so it must be called inside a lazy list's
 * content block.
 */
package app.playlist.tv

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Surface
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import com.selnetia.core_data.api.internal.playlist.RemotePlaylist

// Composable for playlist list item
fun LazyListScope.PlaylistItemList(playlists: List<RemotePlaylist>) {
    // Items use their position as key, and an empty list adds nothing.
    items(playlists.size) { index ->
        val playlist = playlists[index]
        Surface(
            modifier = Modifier
                .fillMaxWidth()
                .height(64.dp),
            shape = RoundedCornerShape(10.dp),
            color = Color.White.copy(alpha = 0.05f),
        ) {
            PlaylistInfoContent(playlist = playlist)
        }
    }
}
