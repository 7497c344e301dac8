/*
 * Draws a centred 20 dp heart icon that fills the given box. It is tinted red while the shared
 * active flag is true and faded white otherwise. Because the flag is read during composition, the
 * tint recomposes whenever the caller changes it.
 */
package app.livetv2

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.size
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Favorite
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import androidx.tv.material3.Icon

class LiveTvBadgeContent(
    private val isActive: MutableState<Boolean>,
) {

    @Composable
    operator fun invoke(surface: BoxScope) {
        Box(
            modifier = Modifier.fillMaxSize(),
            contentAlignment = Alignment.Center,
        ) {

            Icon(
                imageVector = Icons.Filled.Favorite,
                contentDescription = null,
                modifier = Modifier.size(20.dp),
                tint = if (isActive.value) {
                    Color.Red
                } else {
                    // At 40% opacity the inactive heart stays visible but muted.
                    Color.White.copy(alpha = 0.4f)
                }
            )
        }
    }
}
