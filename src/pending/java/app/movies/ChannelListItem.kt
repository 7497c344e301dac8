/*
 * Draws one row of a lazy channel list: a round poster with an optional adult marker, followed by
 * the channel name. The row is highlighted when its dbId equals the dbId of the selected channel.
 * Taps go to a ChannelClickAction built from this item, its selection flag and the shared
 * selection, dialog, position, visibility and playback state holders. The list and the rest of the
 * screen therefore talk only through these MutableStates, not through callbacks.
 */
package app.movies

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
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Shield
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableLongState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import app.ui.AccentColor
import coil.compose.AsyncImage
import com.selnetia.core_data.database.models.PlaylistEntity
import com.selnetia.core_data.repository.playlist.ChannelItem
import com.selnetia.smartifyiptvplayer.R

/**
 * Holds the whole channel list and the shared state holders; one instance serves every row, with
 * each row picked by index.
 */
class ChannelListItem(
    private val channels: List<ChannelItem>,
    private val playbackState: MutableIntState,
    private val selectedIdState: MutableState<ChannelItem>,
    private val selectedStreamUrlState: MutableState<String?>,
    private val selectedEntryState: MutableState<M3UEntry?>,
    private val selectedFavoriteState: MutableState<Boolean>,
    private val dialogRespondedState: MutableState<Boolean>,
    private val selectedPlaylistState: MutableState<PlaylistEntity?>,
    private val contentTypeState: MutableState<DialogContent?>,
    private val positionState: MutableLongState,
    private val containerVisibilityState: MutableState<Boolean>,
) : @Composable LazyItemScope.(Int) -> Unit {
    /**
     * The scope parameter is unused; only the index matters.
     */
    @Composable
    override fun invoke(
        p1: LazyItemScope,
        index: Int,
    ) {
        // The index must lie within channels, so the list's item count has to equal channels.size
        // or this throws.
        val item = channels[index]
        // Only dbId is compared, so every entry sharing the selected dbId is highlighted. Reading
        // the state here makes the row recompose when the selection changes.
        val isSelected =
            selectedIdState.value.dbId ==
                item.dbId
        Row(
            modifier =
                Modifier
                    .fillMaxWidth()
                    .clickable(
                        onClick =
                            remember(item, isSelected, playbackState) {
                                // Built again only when item, isSelected or the playbackState
                                // holder changes. Other holders are captured from this instance as
                                // they are, so swapping one of them alone does not make a new
                                // action.
                                ChannelClickAction(
                                    item,
                                    isSelected,
                                    selectedStreamUrlState,
                                    selectedEntryState,
                                    selectedFavoriteState,
                                    selectedIdState,
                                    dialogRespondedState,
                                    selectedPlaylistState,
                                    contentTypeState,
                                    positionState,
                                    containerVisibilityState,
                                    playbackState,
                                )
                            },
                    ).background(if (isSelected) AccentColor.copy(alpha = 0.1f) else Color.Transparent)
                    .padding(horizontal = 12.dp, vertical = 10.dp),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            // The adult marker sits on the top end corner of the poster
            Box(contentAlignment = Alignment.TopEnd) {
                // Loads iconUrl at 36dp, cropped into a circle over a faint white fill. The app
                // logo shows while loading and also when loading fails.
                AsyncImage(
                    model = item.iconUrl,
                    contentDescription = null,
                    placeholder = painterResource(R.drawable.smartify_logo),
                    error = painterResource(R.drawable.smartify_logo),
                    modifier =
                        Modifier
                            .size(36.dp)
                            .clip(CircleShape)
                            .background(Color.White.copy(alpha = 0.1f)),
                    contentScale = ContentScale.Crop,
                )

                // Because the Box aligns to TopEnd, the 12dp red shield on a half-black circle
                // sits over the poster's top end corner.
                if (item.isAdult) {
                    Icon(
                        Icons.Default.Shield,
                        contentDescription = null,
                        modifier =
                            Modifier
                                .size(12.dp)
                                .background(
                                    Color.Black.copy(0.5f),
                                    CircleShape,
                                ).padding(1.dp),
                        tint = Color.Red,
                    )
                }
            }
            // Fixed 12dp gap between the poster and the name.
            Spacer(modifier = Modifier.width(12.dp))
            // Kept to one line with an ellipsis, and tinted in the accent color when selected to
            // match the row highlight.
            Text(
                text = item.name,
                color = if (isSelected) AccentColor else Color.White,
                overflow = TextOverflow.Ellipsis,
                maxLines = 1,
                style = MaterialTheme.typography.bodyMedium,
            )
        }
    }
}
