/*
 * Renders a block of text over a full-size scrolling column. The scroll state comes from the
 * caller, so the caller keeps the scroll position and can read or move it.
 */
package app.tv.movies

import androidx.compose.foundation.ScrollState
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

// Surface content: a scrollable column holding a single text block.
class TextSurfaceContent(private val scrollState: ScrollState, private val text: String) {
    @Composable operator fun BoxScope.invoke() {
        // verticalScroll comes before padding, so the 16 dp padding sits inside the scrolled
        // content and scrolls with the text rather than staying fixed at the edges.
        Column(modifier = Modifier.fillMaxSize().verticalScroll(scrollState).padding(16.dp)) {
            // White at 0.85 alpha softens the text, and the 32 sp line height widens the spacing
            // of bodyLarge.
            Text(text = text, color = Color.White.copy(alpha = 0.85f), lineHeight = 32.sp, style = MaterialTheme.typography.bodyLarge)
        }
    }
}
