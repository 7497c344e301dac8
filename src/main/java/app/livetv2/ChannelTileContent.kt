/*
 * Lays out one category entry as a row: an icon chosen by the category id, the name filling the
 * middle and the count at the end. Every style choice uses the same test, neither focused nor
 * selected, to switch between a dimmed look and an accented, bold one. Because isFocused is read
 * as state, a focus change recomposes the row.
 */
package app.livetv2

import androidx.compose.ui.text.font.FontWeight
import androidx.compose.material.icons.filled.LiveTv
import androidx.compose.material.icons.filled.Favorite
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ViewList
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.tv.material3.Icon
import androidx.tv.material3.MaterialTheme
import androidx.tv.material3.Text
import app.ui.AccentColor

/**
 * Surface content for a category row: icon, name and, when positive, its count.
 * Items that are neither focused nor selected are drawn dimmed.
 */
@Composable
fun BoxScope.ChannelTileContent(
    channel: TvCategoryUiItem,
    isSelected: Boolean,
    isFocused: MutableState<Boolean>
) {
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = 16.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        // Only the ids "FAV" and "ALL" get their own icons. Every other id falls back to the list
        // icon.
        val icon = when (channel.id) {
            "FAV" -> Icons.Filled.Favorite
            "ALL" -> Icons.Filled.LiveTv
            else -> Icons.Filled.ViewList
        }
        // The tint is 40% white when the item is idle and the accent color when it is focused or
        // selected.
        Icon(
            imageVector = icon,
            contentDescription = null,
            modifier = Modifier.size(18.dp),
            tint = if (!isFocused.value && !isSelected) Color.White.copy(alpha = 0.4f) else AccentColor
        )
        Spacer(modifier = Modifier.width(12.dp))
        // weight(1f) lets the name take the remaining width, which keeps the count at the right
        // edge. Long names are cut to one line with an ellipsis.
        Text(
            text = channel.name,
            modifier = Modifier.weight(1f),
            fontWeight = if (!isFocused.value && !isSelected) FontWeight.Medium else FontWeight.Bold,
            overflow = TextOverflow.Ellipsis,
            maxLines = 1,
            style = MaterialTheme.typography.bodyMedium
        )
        // A zero or negative count is hidden. For example, a count of 12 shows "12" in 50% white
        // when idle and in full white otherwise, while a count of 0 shows only the icon and name.
        if (channel.count > 0) {
            Text(
                text = channel.count.toString(),
                color = if (!isFocused.value && !isSelected) Color.White.copy(alpha = 0.5f) else Color.White,
                style = MaterialTheme.typography.labelSmall
            )
        }
    }
}
