/*
 * Draws one programme's preview inside a box: an optional NOW label, the title, a start–end time
 * chip and, when the clock is shown, a progress bar for how far the current time has got between
 * start and end. The text column slides sideways with the scroll position, but only when the
 * container is wide enough. Every value comes in through the constructor, and invoke reads them
 * during composition.
 */
package app.livetv2

import androidx.compose.foundation.ScrollState
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.LinearProgressIndicator
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableLongState
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.Density
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.tv.material3.MaterialTheme
import androidx.tv.material3.Text
import app.ui.AccentColor as ColorPrimary
import java.text.SimpleDateFormat
import java.util.Date

class PreviewPaneContent(

    private val width: Dp,

    private val scrollState: ScrollState,

    private val density: Density,

    private val containerWidth: Float,

    private val compactFactor: Float,

    private val minOffset: Float,

    private val showClock: Boolean,

    private val channel: RenderEpg,

    private val startTime: Long,

    private val endTime: Long,

    private val timeFormat: SimpleDateFormat,

    private val clock: MutableLongState,
) {

    @Composable
    fun invoke(surface: BoxScope) {
        // Narrow panes under 140dp get 8dp padding; all others get 12dp.
        val contentPadding = if (width < 140.dp) 8.dp else 12.dp
        val offset = scrollState.value.toFloat()
        val paddingPx = with(density) { contentPadding.toPx() }
        val containerDp = with(density) { 360.dp.toPx() }
        // The text width is capped at 360dp and at the container minus padding on both sides, and
        // it never falls below 1px. Example at density 2 with 24px padding: a 500px container
        // gives min(720, 452) = 452.
        val maxTextWidth = containerDp.coerceAtMost((containerWidth - paddingPx * 2f).coerceAtLeast(1f))
        // This can hold only when the 360dp cap binds. When maxTextWidth equals the container
        // minus padding, the test needs container > container + 16. So the 500px example never
        // slides.
        val needsOverlap = containerWidth > compactFactor * 0.8f && containerWidth > paddingPx * 2f + maxTextWidth + 16f
        // Slide the text block along with the scroll position, kept inside the available width.
        val layoutStart = offset.coerceAtLeast(minOffset) - minOffset + paddingPx
        val baseOffset = if (layoutStart < paddingPx) paddingPx else layoutStart
        // Example: a 1000px container with 720px text gives target = 1000 − 24 − 720 = 256. Scroll
        // 300 with minOffset 100 gives 224, which stays. Scroll 500 gives 424, which is clamped to
        // 256.
        val target = (containerWidth - paddingPx - maxTextWidth).coerceAtLeast(paddingPx)
        val newOffset = if (needsOverlap) baseOffset.coerceIn(paddingPx, target) else paddingPx

        // The offset provider is rebuilt only when the computed offset changes.
        val titleOffsetProvider = remember(newOffset) { OffsetByFloat(newOffset) }

        Column(
            Modifier.offset(titleOffsetProvider)
                .padding(vertical = contentPadding)
                .widthIn(max = 360.dp)
                .fillMaxHeight(),
            Arrangement.Top,
            Alignment.Start,
        ) {
            // Clock mode also turns the title bold and accent-coloured.
            if (showClock) {
                Text(
                    "NOW",
                    color = ColorPrimary,
                    fontSize = 10.sp,
                    fontWeight = FontWeight.Bold,
                    style = MaterialTheme.typography.labelSmall,
                )
            }
            Text(
                channel.epg.title,
                Modifier.fillMaxWidth(),
                color = if (showClock) ColorPrimary else Color.White,
                fontWeight = if (showClock) FontWeight.Bold else FontWeight.Medium,
                overflow = TextOverflow.Ellipsis,
                maxLines = 1,
                style = MaterialTheme.typography.bodyMedium,
            )
            Spacer(Modifier.height(8.dp))
            Box(
                Modifier.background(Color.White.copy(alpha = 0.11f), RoundedCornerShape(7))
                    .padding(horizontal = 8.dp, vertical = 4.dp)
            ) {
                // startTime and endTime are in seconds, so they are multiplied by 1000 for the
                // millisecond Date constructor.
                Text(
                    "${timeFormat.format(Date(startTime * 1000L))} - ${timeFormat.format(Date(endTime * 1000L))}",
                    color = Color.White.copy(alpha = 0.9f),
                    fontSize = 10.sp,
                )
            }
            if (showClock) {
                // The clock is read in milliseconds during composition, so a change to it
                // recomposes this bar.
                val now = clock.longValue
                val totalDuration = endTime * 1000L - startTime * 1000L
                val currentOffset = now - startTime * 1000L
                // Example: start 1000s, end 4600s, now 2,800,000ms. That gives 1,800,000 /
                // 3,600,000 = 0.5. Times before the start give a negative value and times after
                // the end give more than 1, so the clamp pins both to the bar's ends.
                val progress = currentOffset.toFloat() / totalDuration
                val lerpProgress = progress.coerceIn(0f, 1f)

                val progressProvider = remember(lerpProgress) { PlaylistProgress(lerpProgress) }

                LinearProgressIndicator(
                    progressProvider,
                    Modifier.padding(top = 8.dp).fillMaxWidth().height(4.dp).clip(CircleShape),
                    color = ColorPrimary,
                    trackColor = Color.White.copy(alpha = 0.12f),
                )
            }
        }
    }
}
