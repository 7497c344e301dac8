/*
 * Lays out one account detail as a single full-width row in the theme's bodyLarge style, with the
 * label dimmed to half-opacity white so the full-white value stands out beside it.
 */
package app.account

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color

/** One label and value line of the home screen's account card (AccountContent). */
@Composable
internal fun InfoRow(label: String, value: String) {
    // SpaceBetween puts the label at the start and the value at the end, leaving the free width
    // between them.
    Row(modifier = Modifier.fillMaxWidth(), horizontalArrangement = Arrangement.SpaceBetween) {
        Text(text = label, color = Color.White.copy(alpha = 0.5f), style = MaterialTheme.typography.bodyLarge)
        Text(text = value, color = Color.White, style = MaterialTheme.typography.bodyLarge)
    }
}
