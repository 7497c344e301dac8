/*
 * Composable that draws the given painter as a white icon with no content description, so
 * accessibility services read no label for it.
 */
package app.livetv

import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.painter.Painter

class IconContent(
    private val painter: Painter,
) {

    @Composable
    operator fun invoke() {
        val tint = Color.White
        Icon(
            painter = painter,
            contentDescription = null,
            tint = tint
        )
    }
}
