/*
 * Shows one Text whose content comes from the passed m4_2 value through b().a(). It holds no state
 * and sets no focus behavior.
 */
package app.playlist.tv

import a1.m4_2
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.tv.material3.Text

/**
 * Centered white message text with 16dp padding.
 */
@Composable
internal fun PlaylistTitleContent(resources: m4_2) {
  val label = resources.b().a()
  Text(
    text = label,
    modifier = Modifier.padding(16.dp),
    color = Color.White,
    textAlign = TextAlign.Center
  )
}
