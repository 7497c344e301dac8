/*
 * Draws a 42 dp icon centred in a box that fills all the space its parent gives it.
 */
package app.tv.series

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.size
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Pause
import androidx.compose.material.icons.filled.PlayArrow
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.tv.material3.Icon

/**
 * Surface with play/pause icon
 */
@Composable
internal fun SurfaceWithIcon(showPlayIcon: Boolean) {
    Box(modifier = Modifier.fillMaxSize(), contentAlignment = Alignment.Center) {
        // A true showPlayIcon picks PlayArrow and a false one picks Pause. With a null
        // contentDescription, accessibility services get no label for the icon.
        Icon(
            imageVector = if (showPlayIcon) Icons.Default.PlayArrow else Icons.Default.Pause,
            contentDescription = null,
            modifier = Modifier.size(42.dp)
        )
    }
}
