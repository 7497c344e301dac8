/*
 * Draws a 26 dp heart icon centred in a box that fills the enclosing BoxScope, filled when
 * isDarkTheme is true and outlined otherwise.
 */
package app.tv.movies

import androidx.compose.material.icons.filled.FavoriteBorder
import androidx.compose.material.icons.filled.Favorite
import androidx.compose.material.icons.Icons
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.tv.material3.Icon

@Composable
private fun BoxScope.ThemedSurfaceContent(isDarkTheme: Boolean) {
    Box(modifier = Modifier.fillMaxSize(), contentAlignment = Alignment.Center) {
        // With a null contentDescription, accessibility services treat the icon as decoration and
        // skip it.
        Icon(
            imageVector = if (isDarkTheme) Icons.Filled.Favorite else Icons.Filled.FavoriteBorder,
            contentDescription = null,
            modifier = Modifier.size(26.dp),
        )
    }
}
