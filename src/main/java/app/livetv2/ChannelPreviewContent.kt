/*
 * Draws a full-screen channel preview as three stacked layers in one Box: the preview player, a
 * darkening gradient, and the channel logo with its name pinned to the bottom-left corner. Box
 * draws children in order, so each later layer paints over the earlier ones. Because
 * isPlaying.value is read during composition, changing that state recomposes this function and
 * passes the player a different argument.
 */
package app.livetv2

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.tv.material3.MaterialTheme
import androidx.tv.material3.Text
import coil.compose.AsyncImage
import com.selnetia.core_data.repository.playlist.ChannelItem
import com.selnetia.smartifyiptvplayer.R

@Composable
fun ChannelPreviewContent(
    channel: ChannelItem,
    isPlaying: MutableState<Boolean>
) {
    Box(modifier = Modifier.fillMaxSize()) {
        // The player only receives a stream while the preview is playing.
        PreviewPlayer(if (isPlaying.value) channel.streamUrl else null)
        // Drawn after the player so it covers the video: it stays transparent for the first 100
        // pixels from the top, then fades to 90% black at the bottom, which keeps the white text
        // below readable on bright frames.
        Box(
            modifier = Modifier
                .fillMaxSize()
                .background(
                    Brush.verticalGradient(
                        listOf(Color.Transparent, Color.Black.copy(alpha = 0.9f)),
                        startY = 100f
                    )
                )
        )
        // Aligned to BottomStart with 24dp padding, so the logo and name stay a fixed distance
        // from the bottom-left corner at any screen size.
        Column(
            modifier = Modifier
                .align(Alignment.BottomStart)
                .padding(24.dp)
        ) {
            Row(verticalAlignment = Alignment.CenterVertically) {
                // One shape is shared by clip and border, so the 1dp outline follows the same 6dp
                // rounded corners as the clipped background.
                val logoShape = RoundedCornerShape(6.dp)
                // The 44dp tile has a diagonal white gradient, 18% to 6% alpha by default from
                // top-left to bottom-right, which gives logos a visible backdrop.
                Box(
                    modifier = Modifier
                        .size(44.dp)
                        .clip(logoShape)
                        .background(
                            Brush.linearGradient(
                                listOf(
                                    Color.White.copy(alpha = 0.18f),
                                    Color.White.copy(alpha = 0.06f)
                                )
                            )
                        )
                        .border(1.dp, Color.White.copy(alpha = 0.14f), logoShape),
                    contentAlignment = Alignment.Center
                ) {
                    // The 5dp padding leaves a 34dp area inside the 44dp tile, and Fit scales the
                    // logo to that area without cropping it.
                    AsyncImage(
                        model = channel.iconUrl,
                        contentDescription = null,
                        modifier = Modifier
                            .fillMaxSize()
                            .padding(5.dp),
                        error = painterResource(R.drawable.smartify_logo),
                        contentScale = ContentScale.Fit
                    )
                }
                Spacer(modifier = Modifier.width(16.dp))
                // No maxLines is set, so a long channel name can wrap onto extra lines and push
                // the row upward.
                Text(
                    text = channel.name,
                    color = Color.White,
                    fontWeight = FontWeight.SemiBold,
                    style = MaterialTheme.typography.headlineMedium
                )
            }
        }
    }
}
