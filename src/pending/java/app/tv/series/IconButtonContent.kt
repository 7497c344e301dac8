/*
 * Holds one shared composable lambda for a BoxScope slot; it draws a 24dp icon with no content
 * description.
 */
package app.tv.series

import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.tv.material3.Icon

object IconButtonContent {
    val content: @Composable BoxScope.() -> Unit = {
        Icon(
            imageVector = w0.a_2.a(),
            contentDescription = null,
            modifier = Modifier.size(24.dp),
        )
    }
}
