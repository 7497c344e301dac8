/*
 * Draws one icon from the given vector at a fixed 28 dp size inside a box scope, which the body
 * does not read.
 */
package app.tv.movies

import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.unit.dp
import androidx.tv.material3.Icon

class IconButtonContent(
        val icon: ImageVector
) {
    @Composable
    fun invoke(scope: BoxScope) {
        Icon(icon, "", Modifier.size(28.dp))
    }
}
