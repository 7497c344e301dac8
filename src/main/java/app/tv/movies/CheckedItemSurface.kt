/*
 * Draws one selectable list row whose colours and weight depend on two flags: checked adds a mark
 * and accent colour, while isActive forces black text over both. isActive is read from a state, so
 * changing it recomposes the row.
 */
package app.tv.movies

import androidx.compose.ui.graphics.Color
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import app.ui.AccentColor as ColorPrimary

// Content of a selectable row surface: a check mark column followed by the label.
@Composable
fun CheckedItemSurface(checked: Boolean, text: String, isActive: MutableState<Boolean>) {
    Row(
        verticalAlignment = Alignment.CenterVertically,
        modifier = Modifier.fillMaxWidth().padding(horizontal = 12.dp)
    ) {
        // The mark column keeps a fixed 20dp width even when empty, so labels of checked and
        // unchecked rows line up.
        Text(
            text = if (checked) "\u2713" else "",
            color = if (isActive.value) Color.Black else ColorPrimary,
            modifier = Modifier.width(20.dp),
            fontWeight = FontWeight.Bold,
            maxLines = 1,
            style = MaterialTheme.typography.bodyMedium
        )
        // Colour precedence is active black, then checked accent, then white; text is bold unless
        // both flags are false, e.g. checked but inactive gives bold accent.
        Text(
            text = text,
            color = if (isActive.value) Color.Black else if (checked) ColorPrimary else Color.White,
            fontWeight = if (!checked && !isActive.value) FontWeight.Normal else FontWeight.Bold,
            maxLines = 1,
            style = MaterialTheme.typography.bodyMedium
        )
    }
}
