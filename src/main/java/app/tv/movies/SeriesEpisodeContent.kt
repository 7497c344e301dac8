/*
 * Draws a 42 dp media icon centered in its parent box. The icon is a pause symbol when the flag
 * given at construction is true and a play arrow otherwise.
 */
package app.tv.movies

import androidx.compose.material.icons.filled.PlayArrow
import androidx.compose.material.icons.filled.Pause
import androidx.compose.material.icons.Icons
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.size
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

class SeriesEpisodeContent(private val showIcon: Boolean) {
    /**
     * Being a BoxScope extension, this content only renders inside a Box-like parent.
     */
    @Composable operator fun BoxScope.invoke() {
        // The full-size inner box centers the icon regardless of the parent's own alignment.
        Box(modifier = Modifier.fillMaxSize(), contentAlignment = Alignment.Center) {
            Icon(imageVector = if (showIcon) Icons.Filled.Pause else Icons.Filled.PlayArrow, contentDescription = null, modifier = Modifier.size(42.dp))
        }
    }
}
