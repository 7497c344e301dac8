/*
 * Draws the leading slot of the channel list header, choosing its content by whether a series is
 * selected. With a selected series it shows a clickable row: a movie icon, the series label and a
 * thin grey divider. Clicking the row calls onChannelClick with null rather than a channel.
 * Without a selection it shows only a grey search icon, which has no click handler. The caller
 * decides what a null click means, for example clearing the selection.
 */
package app.series.ui

import androidx.compose.ui.text.font.FontWeight
import androidx.compose.material.icons.filled.Search
import androidx.compose.material.icons.filled.Movie
import androidx.compose.material.icons.Icons
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import app.ui.AccentColor as ColorPrimary
import app.ui.TextPrimary as ColorText
import com.selnetia.core_data.repository.playlist.ChannelItem
import com.selnetia.smartifyiptvplayer.R

@Composable
fun ChannelListItemContent2(playlistState: SeriesUiState, onChannelClick: (ChannelItem?) -> Unit) {

    if(playlistState.selectedSeries != null) {

        Row(
            Modifier
                .clickable { onChannelClick(null) }
                .padding(
                    start = 12.dp,
                    end = 8.dp
                ),
            verticalAlignment = Alignment.CenterVertically
        ) {

            // The content description is null, so accessibility services skip the icon and rely on
            // the text label next to it.
            Icon(
                imageVector = Icons.Filled.Movie,
                contentDescription = null,
                modifier = Modifier.size(24.dp),
                tint = ColorPrimary
            )
            Spacer(Modifier.width(10.dp))
            Text(
                text = stringResource(R.string.series),
                color = ColorText,
                fontWeight = FontWeight.Bold,
                style = MaterialTheme.typography.titleMedium
            )
            // The wider gap after the label keeps the label apart from the divider that closes the
            // row.
            Spacer(Modifier.width(14.dp))

            // Thin vertical separator
            Box(
                Modifier
                    .width(1.dp)
                    .height(28.dp)
                    .background(Color.Gray.copy(alpha = 0.3f), RectangleShape)
            )

        }
    }
    else {
        // This branch has no click modifier, so the icon only decorates the empty state.
        Icon(
            imageVector = Icons.Filled.Search,
            contentDescription = null,
            tint = Color.Gray
        )
    }
}
