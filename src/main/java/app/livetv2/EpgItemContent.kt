/*
 * Draws one EPG row: a fixed-width channel name in the accent color, followed by a column with the
 * program title and an optional description. Focus and expansion come from two MutableState
 * holders owned by the caller. Changing either one restyles the row on the next recomposition
 * without building a new object.
 */
package app.livetv2

import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import app.ui.AccentColor as ColorPrimary
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.tv.material3.MaterialTheme
import androidx.tv.material3.Text
import com.selnetia.core_data.xtream.models.EpgShort

/**
 * A lambda that composes a single EPG item row.
 * Displays the channel name, the program title and, when present, the description.
 */
internal class EpgItemContent(
    private val channelName: String,
    private val epg: EpgShort,
    private val isFocused: MutableState<Boolean>,
    private val isExpanded: MutableState<Boolean>
) {

    @Composable
    operator fun invoke(surface: BoxScope) {
        val content = epg
        val name = channelName

        val padding = Modifier.padding(12.dp)
        val textStyle = MaterialTheme.typography.bodyMedium

        Row(modifier = padding) {
            // The fixed 60dp width keeps program titles aligned across rows, and longer channel
            // names wrap inside it.
            Text(
                text = name,
                modifier = Modifier.width(60.dp),
                color = ColorPrimary,
                fontWeight = FontWeight.Bold,
                style = textStyle
            )
            Spacer(modifier = Modifier.width(16.dp))
            Column {
                // Reading isFocused here makes the title color follow focus: accent color when
                // focused, white otherwise.
                val focused = isFocused.value
                Text(
                    text = content.title,
                    color = if (focused) ColorPrimary else Color.White,
                    fontWeight = FontWeight.SemiBold,
                    style = MaterialTheme.typography.bodyLarge
                )
                // An empty description drops the whole second line, so the row shows the title
                // alone.
                if (content.description.length > 0) {
                    val expanded = isExpanded.value
                    // When collapsed, the description is cut to one line that ends in an ellipsis;
                    // when expanded, maxLines is Integer.MAX_VALUE, so the text takes as many
                    // lines as it needs.
                    Text(
                        text = content.description,
                        color = Color.White.copy(alpha = 0.4f),
                        overflow = TextOverflow.Ellipsis,
                        maxLines = if (expanded) Integer.MAX_VALUE else 1,
                        style = MaterialTheme.typography.bodySmall
                    )
                }
            }
        }
    }
}
