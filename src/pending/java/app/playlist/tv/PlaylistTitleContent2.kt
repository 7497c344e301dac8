/*
 * Draws one centered Text with 16 dp padding on every side, whose string comes from calling b()
 * and then a() on the given title.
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

@Composable
private fun PlaylistTitleContent2(title: m4_2) {
    Text(text = title.b().a(), modifier = Modifier.padding(
        16.dp
    ), color = Color.e, textAlign = TextAlign.Center)
}
