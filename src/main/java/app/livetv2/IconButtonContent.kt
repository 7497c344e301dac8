/*
 * Draws the given vector icon at a fixed 28 dp size as the content of a box-scoped slot, with an
 * empty content description.
 */
package app.livetv2

import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.unit.dp
import androidx.tv.material3.Icon

internal class IconButtonContent constructor(
    private val icon: ImageVector,
) {
    @Composable
    operator fun invoke(scope: BoxScope) {
        Icon(
            imageVector = icon,
            contentDescription = "",
            modifier = Modifier.size(28.dp),
        )
    }
}
