/*
 * Renders one row of a lazy channel list, chosen by index. The row shows the channel's round logo,
 * with a lock badge on adult channels, and its name. It is highlighted when its dbId matches the
 * selected channel. A tap runs a ChannelClickAction built from the channel, that selection flag
 * and the shared states passed to the constructor. Because selectedChannelState.value is read
 * during composition, rows recompose when the selection changes.
 */
package app.livetv

import androidx.compose.ui.graphics.Color
import androidx.compose.material.icons.filled.Lock
import androidx.compose.material.icons.Icons
import android.content.Context
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import coil.compose.AsyncImage
import com.selnetia.core_data.database.models.PlaylistEntity
import com.selnetia.core_data.repository.playlist.ChannelItem
import com.selnetia.smartifyiptvplayer.R
import kotlinx.coroutines.CoroutineScope
import app.ui.AccentColor as ColorPrimary

/**
 * Holds the channel list and the shared states for all rows, so every index writes to the same
 * state objects.
 */
internal class ChannelListItemContent(
    private val channels: List<ChannelItem>,
    private val scope: CoroutineScope,
    private val context: Context,
    private val selectedChannelState: MutableState<ChannelItem?>,
    private val playlistState: MutableState<PlaylistEntity?>,
    private val playlistIdState: MutableState<ChannelItem?>,
    private val resultState: MutableState<Boolean>,
    private val favoritesState: MutableState<String>,
    private val epgState: MutableState<Boolean>,
    private val progressState: MutableState<Int>,
    private val favoriteState: MutableState<com.selnetia.core_data.xtream.models.EpgShort?>
) {
    /**
     * index must be a valid position in channels, since channels[index] throws otherwise.
     */
    @Composable
    operator fun invoke(itemScope: LazyItemScope, index: Int) {
        val channel = channels[index]
        val selectedChannel = selectedChannelState.value
        // Selection is matched by dbId, so a different ChannelItem object with the same dbId still
        // counts as selected; nothing is selected while the state is null.
        val isSelected = selectedChannel != null && selectedChannel.dbId == channel.dbId

        Row(
            modifier = Modifier
                .fillMaxWidth()
                .clickable(
                    onClick = remember(channel, isSelected, scope, context) {
                        ChannelClickAction(
                            channel, isSelected, scope, playlistState, playlistIdState,
                            resultState, selectedChannelState, favoritesState, epgState, context, progressState, favoriteState
                        )
                    }
                )
                .background(if (isSelected) ColorPrimary.copy(alpha = 0.1f) else Color.Transparent)
                .padding(horizontal = 12.dp, vertical = 10.dp),
            verticalAlignment = Alignment.CenterVertically
        ) {
            Box(contentAlignment = Alignment.TopEnd) {
                // The app logo shows while the icon loads and when loading fails.
                AsyncImage(
                    model = channel.iconUrl,
                    contentDescription = null,
                    modifier = Modifier
                        .size(36.dp)
                        .clip(CircleShape)
                        .background(Color.White.copy(alpha = 0.1f)),
                    placeholder = painterResource(R.drawable.smartify_logo),
                    error = painterResource(R.drawable.smartify_logo),
                    contentScale = ContentScale.Crop
                )

                // Adult badge in the logo's corner
                if (channel.isAdult) {
                    Icon(
                        imageVector = Icons.Filled.Lock,
                        contentDescription = null,
                        modifier = Modifier
                            .size(12.dp)
                            .background(Color.Black.copy(alpha = 0.5f), CircleShape)
                            .padding(1.dp),
                        tint = Color.Red
                    )
                }
            }
            Spacer(modifier = Modifier.width(12.dp))

            // The name uses the accent color when selected and white otherwise, and is cut to one
            // line with an ellipsis.
            Text(
                text = channel.name,
                color = if (isSelected) ColorPrimary else Color.White,
                overflow = TextOverflow.Ellipsis,
                maxLines = 1,
                style = MaterialTheme.typography.bodyMedium
            )
        }
    }
}
