package app.livetv

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import app.ui.TextPrimary as ColorOnSurface
import com.selnetia.core_data.repository.playlist.ChannelItem

/**
 * A row showing the name of a single channel.
 *
 * @param item The channel item to be displayed.
 * @see ChannelItem for details about the channel item.
 */
class ChannelItemRow(private val item: ChannelItem){
    @Composable
    fun LazyItemScope.invoke() {
        // One line with an ellipsis keeps every row the same height, however long the channel
        // name.
        Text(
            text = item.name,
            color = ColorOnSurface,
            fontWeight = FontWeight.Bold,
            overflow = TextOverflow.Ellipsis,
            maxLines = 1,
            style = MaterialTheme.typography.headlineSmall,
        )
        // The 4dp gap sits inside the item, so it scrolls with the name.
        Spacer(modifier = Modifier.height(4.dp))
    }
}
