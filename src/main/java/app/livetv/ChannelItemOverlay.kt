/*
 * Draws a full-screen player overlay: a title bar at the top and a translucent bottom panel with
 * the channel name, the current programme line, a progress bar, two gesture sliders and a row of
 * action buttons. All data comes in through the constructor, and user actions go back out through
 * the supplied callbacks. The progress bar reads progressState, while the first slider uses the
 * plain progress value, so the caller decides how the two stay in step. Content extends
 * AnimatedVisibilityScope, so it can only be called inside an AnimatedVisibility content block.
 */
package app.livetv

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.VolumeDown
import androidx.compose.material.icons.automirrored.filled.VolumeOff
import androidx.compose.material.icons.automirrored.filled.VolumeUp
import androidx.compose.material.icons.filled.BrightnessHigh
import androidx.compose.material.icons.filled.BrightnessLow
import androidx.compose.material.icons.filled.BrightnessMedium
import androidx.compose.material3.IconButton
import androidx.compose.material3.LinearProgressIndicator
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import app.ui.AccentColor as ColorPrimary
import com.selnetia.core_data.repository.playlist.ChannelItem
import com.selnetia.core_data.xtream.models.EpgShort
import com.selnetia.smartifyiptvplayer.R
import java.text.SimpleDateFormat
import java.util.Locale

/**
 * Holds only read-only constructor values, so a new instance is needed whenever any shown value
 * changes. A null channel or epg simply hides that part of the panel.
 */
class ChannelItemOverlay(
    private val channel: ChannelItem?,
    private val onClick: () -> Unit,
    private val title: String,
    private val epg: EpgShort?,
    private val progressState: MutableState<Float>,
    private val progress: Float,
    private val onProgressChange: (Float) -> Unit,
    private val currentIndex: Int,
    private val maxIndex: Int,
    private val onIndexChange: (Int) -> Unit,
    private val onPlayClick: () -> Unit,
    private val onFavoriteClick: () -> Unit,
    private val onRecordClick: () -> Unit,
    private val onAudioClick: () -> Unit,
    private val onSubtitleClick: () -> Unit,
    private val onFullscreenClick: () -> Unit,
    private val isLocked: Boolean
) {
    @Composable
    fun AnimatedVisibilityScope.Content() {
        // TopStart is only the default alignment here, because both children set their own
        // alignment explicitly.
        Box(
            modifier = Modifier.fillMaxSize(),
            contentAlignment = Alignment.TopStart
        ) {
            // The back action of the title bar is wired to the general onClick callback.
            ChannelTitleBar(
                channel = channel,
                onBack = onClick,
                title = title,
                modifier = Modifier.align(Alignment.TopCenter)
            )
            Column(
                modifier = Modifier
                    .align(Alignment.BottomCenter)
                    .fillMaxWidth()
                    .background(Color.Black.copy(alpha = 0.5f), RectangleShape)
                    .padding(16.dp, top = 8.dp, end = 16.dp, bottom = 16.dp),
                verticalArrangement = Arrangement.Top
            ) {
                // Without a channel, no name line is drawn, and the panel starts with the EPG line
                // or its spacer.
                channel?.let {
                    Text(
                        text = it.name,
                        color = Color.White,
                        fontWeight = FontWeight.Bold,
                        style = MaterialTheme.typography.titleLarge
                    )
                }
                epg?.let {
                    // EpgShort stores times in seconds, and SimpleDateFormat.format takes epoch
                    // milliseconds, hence the multiplication by 1000L. For example, startSeconds
                    // 1000 becomes 1,000,000 ms. The pattern comes from a string resource, so it
                    // can vary by locale.
                    val format = stringResource(R.string.playback_time_format)
                    val startTime =
                        SimpleDateFormat(format, Locale.getDefault()).format(it.startSeconds * 1000L)
                    val endTime =
                        SimpleDateFormat(format, Locale.getDefault()).format(it.endSeconds * 1000L)
                    Text(
                        text = stringResource(R.string.epg_with_time, it.title, startTime, endTime),
                        color = Color.White.copy(alpha = 0.9f),
                        style = MaterialTheme.typography.bodyMedium
                    )
                } ?: Spacer(modifier = Modifier.height(20.dp))
                Spacer(modifier = Modifier.height(8.dp))
                // The lambda form makes the bar read progressState.value each time it draws, so
                // updates to that state redraw the bar without rebuilding this whole column.
                LinearProgressIndicator(
                    progress = { progressState.value },
                    modifier = Modifier.fillMaxWidth(),
                    color = ColorPrimary,
                    trackColor = Color.White.copy(alpha = 0.2f)
                )
                Spacer(modifier = Modifier.height(8.dp))
                Row(
                    modifier = Modifier.fillMaxWidth(),
                    horizontalArrangement = Arrangement.Center,
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    Row(verticalAlignment = Alignment.CenterVertically) {
                        // The icon is chosen by thresholds on progress. For example, 0.7 gives
                        // high, 0.5 gives medium, and 0.33 exactly gives low, because both checks
                        // are strict. The range starts at 0.01, so the slider cannot reach zero.
                        PlayerGestureOverlay(
                            icon = when {
                                progress > 0.66f -> Icons.Filled.BrightnessHigh
                                progress > 0.33f -> Icons.Filled.BrightnessMedium
                                else -> Icons.Filled.BrightnessLow
                            },
                            value = progress,
                            onValueChange = onProgressChange,
                            range = 0.01f..1f
                        )
                        // maxIndex / 2 is integer division. With maxIndex 15 the split is 7: index
                        // 0 shows the off icon, 1 to 6 show down, and 7 or more show up.
                        // Remembering the wrapper keyed on onIndexChange keeps the same lambda
                        // across recompositions until the callback changes. toInt truncates the
                        // slider value, so 6.8 becomes index 6.
                        PlayerGestureOverlay(
                            icon = when {
                                currentIndex == 0 -> Icons.AutoMirrored.Filled.VolumeOff
                                currentIndex < maxIndex / 2 -> Icons.AutoMirrored.Filled.VolumeDown
                                else -> Icons.AutoMirrored.Filled.VolumeUp
                            },
                            value = currentIndex.toFloat(),
                            onValueChange = remember(onIndexChange) {
                                { value: Float -> onIndexChange(value.toInt()) }
                            },
                            range = 0f..maxIndex.toFloat()
                        )
                    }
                    Row(verticalAlignment = Alignment.CenterVertically) {
                        IconButton(
                            onClick = onPlayClick,
                            content = channelsIcon
                        )
                        IconButton(
                            onClick = onFavoriteClick,
                            content = infoIcon
                        )
                        // Unlike its neighbours, this button builds its content inline so that it
                        // can pass isLocked.
                        IconButton(
                            onClick = onRecordClick,
                            content = { FavoriteIconContent(isLocked) }
                        )
                        IconButton(
                            onClick = onAudioClick,
                            content = audioIcon
                        )
                        IconButton(
                            onClick = onSubtitleClick,
                            content = subtitleIcon
                        )
                        IconButton(
                            onClick = onFullscreenClick,
                            content = resizeIcon
                        )
                    }
                }
            }
        }
    }
}
