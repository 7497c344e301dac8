package app.livetv

import androidx.activity.compose.BackHandler
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import com.selnetia.core_data.repository.playlist.ChannelItem
import com.selnetia.core_data.xtream.models.EpgShort
import screens.StreamPlayer

/**
 * The phone live TV player of LiveTvPlayerActivity: the channel's stream with its name and the
 * programme now on; Back hands the channel and category back to the list ([onFavoriteToggle]
 * is that return, LiveTvPlayerFavoriteAction).
 */
@Composable
fun PlayerScreen(
    channel: ChannelItem,
    epgShort: EpgShort?,
    streamUrl: String,
    userAgent: String,
    isInPictureInPicture: Boolean,
    onFavoriteToggle: (ChannelItem, String?) -> Any?,
    onPlayNext: () -> Any?,
    returnCategoryId: String?,
) {
    BackHandler { onFavoriteToggle(channel, returnCategoryId) }
    Box(modifier = Modifier.fillMaxSize()) {
        StreamPlayer(url = streamUrl, userAgent = userAgent, title = channel.name.takeUnless { isInPictureInPicture })
        if (!isInPictureInPicture && epgShort != null) {
            Column(modifier = Modifier.align(Alignment.BottomStart).padding(24.dp)) {
                Text("${epgShort.start} - ${epgShort.end}", color = Color.White)
                Text(epgShort.title, color = Color.White)
            }
        }
    }
}
