/*
 * Draws one EPG entry as a column: its title, a progress bar, and a start-to-end time range
 * formatted in the given zone. Progress lives in a float state keyed to the entry. A
 * LaunchedEffect hands that state to epgProgressUpdater, which is restarted when the entry changes
 * and cancelled when the row leaves composition. The bar reads the value through a lambda.
 */
package app.livetv

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.LinearProgressIndicator
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import app.ui.AccentColor as ColorPrimary
import com.selnetia.core_data.xtream.models.EpgShort
import com.selnetia.smartifyiptvplayer.R

/**
 * @param epg The [EpgShort] to display information in the row
 * @param zoneId The Zone ID as [String] to use for displaying time
 */
class EpgItemRow(private val epg: EpgShort, private val zoneId: String) {
    @Composable
    fun LazyItemScope.invoke() {
        // Keyed on epg so a new entry starts again from 0 instead of keeping the previous bar
        // value.
        val progress = remember(epg) { mutableStateOf(0f) }
        LaunchedEffect(epg) {
            epgProgressUpdater(epg, progress)
        }
        // Each time string is cached against its own timestamp, so formatting reruns only when
        // that seconds value changes.
        val startTimeStr = remember(epg.startSeconds) {
            formatTime(epg.startSeconds, zoneId)
        }
        val endTimeStr = remember(epg.endSeconds) {
            formatTime(epg.endSeconds, zoneId)
        }
        val muted = Color.Gray
        Column(
            verticalArrangement = Arrangement.spacedBy(4.dp),
            horizontalAlignment = Alignment.Start,
        ) {
            Text(
                text = epg.title,
                color = ColorPrimary,
                overflow = TextOverflow.Ellipsis,
                maxLines = 1,
                style = MaterialTheme.typography.bodyLarge,
            )
            Spacer(modifier = Modifier.height(4.dp))
            // Passing progress as a lambda defers the read to the indicator, so progress updates
            // need not recompose the whole column.
            LinearProgressIndicator(
                progress = { progress.value },
                modifier = Modifier.fillMaxWidth(),
                color = ColorPrimary,
                trackColor = muted.copy(alpha = 0.4f),
            )
            Spacer(modifier = Modifier.height(4.dp))
            // The two formatted times fill the placeholders of the epg_time_range string resource.
            Text(
                text = stringResource(R.string.epg_time_range, startTimeStr, endTimeStr),
                color = muted,
                style = MaterialTheme.typography.bodyMedium,
            )
        }
    }
}
