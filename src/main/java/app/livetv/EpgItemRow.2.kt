/*
 * Draws one programme-guide entry, picked by index from a list, as a column of title, formatted
 * start-to-end time, up to three lines of description and a divider. The times are formatted once
 * per entry and pattern through remember, and any formatting failure simply hides the time line.
 */
package app.livetv

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.ui.AccentColor as accentColor
import app.ui.TextSecondary as textSecondary
import com.selnetia.core_data.xtream.models.EpgShort
import com.selnetia.smartifyiptvplayer.R
import java.text.SimpleDateFormat
import java.util.Locale

/**
 * Renders a single row of an EPG list.  The row consists of a title and an
 * optional time range followed by an optional description and a divider
 * line.  Start and end times are formatted with the given [timeFormat].
 */
@Composable
fun LazyItemScope.EpgItemRow(items: List<EpgShort>, index: Int, timeFormat: String) {
        // Indexing is unchecked, so index must lie within items.
        val epg = items[index]
        // Convert seconds since epoch into human readable time strings.
        val (start, end) =
            remember(epg, timeFormat) {
            // Any exception, such as an invalid pattern rejected by SimpleDateFormat, yields an
            // empty pair instead of escaping composition.
            try {
            val format = SimpleDateFormat(timeFormat, Locale.getDefault())
            // Seconds are multiplied by 1000 because SimpleDateFormat.format takes epoch
            // milliseconds; for example 1700000000 becomes 1700000000000L.
            val startStr = format.format(epg.startSeconds * 1000L)
            val endDateFormat = SimpleDateFormat(timeFormat, Locale.getDefault())
            val endStr = endDateFormat.format(epg.endSeconds * 1000L)
            startStr to endStr
        } catch (_: Exception) {
            "" to ""
        }
    }
        Column(modifier = Modifier.padding(vertical = 8.dp)) {
            Text(
                text = epg.title,
                color = accentColor,
                fontSize = 14.sp,
                fontWeight = FontWeight.Medium,
            )
            // Only start is checked; since both strings come from the same try, they are empty
            // together.
            if (start.isNotEmpty()) {
            Text(
                    text = stringResource(R.string.epg_time_range, start, end),
                    color = Color.Gray,
                    fontSize = 13.sp,
                )
        }
            val desc = epg.description
            // Null, empty or whitespace-only descriptions are skipped entirely.
            if (!desc.isNullOrBlank()) {
            Text(
                    text = desc,
                    color = textSecondary.copy(alpha = 0.7f),
                    fontSize = 12.sp,
                    maxLines = 3,
                )
        }
            HorizontalDivider(
            modifier = Modifier.padding(top = 8.dp),
            color = Color.White.copy(alpha = 0.1f),
            )
    }
    }
