/*
 * Builds a reusable card section: invoke returns a ColumnScope content lambda that draws a padded
 * column with an icon-badge-and-title header above a lazy list of selectable entries. The list
 * rows come from ListSectionBuilder, which gets the enabled flag, the items, the current selection
 * and wrapped versions of onItemSelected and itemLabel. Nothing is drawn until the caller runs the
 * returned lambda inside a Column, so each argument is captured at call time and read during
 * composition.
 */
package app.livetv

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import app.ui.AccentColor as ColorPrimary
import app.ui.TextPrimary

object ChannelInfoCard {
    /**
     * The generic T lets one card serve any item type, such as channels, strings or enums. The
     * result is a ColumnScope extension, so it can only be run inside a Column or a similar
     * ColumnScope receiver.
     */
    operator fun <T> invoke(
        enabled: Boolean,
        selectedItem: T,
        onItemSelected: (T) -> Unit,
        items: List<T>,
        itemLabel: @Composable (T) -> String,
        titleRes: Int,
        icon: ImageVector
    ): @Composable ColumnScope.() -> Unit = {
        Column(modifier = Modifier.padding(24.dp)) {
            // Header: icon badge and title
            Row(
                modifier = Modifier.fillMaxWidth().padding(bottom = 16.dp),
                verticalAlignment = Alignment.CenterVertically
            ) {
                // The badge is a fixed 40dp square with an 8dp-rounded background of the accent
                // colour at 10% opacity, and the 22dp icon is centred in it.
                Box(
                    modifier = Modifier
                        .size(40.dp)
                        .background(ColorPrimary.copy(alpha = 0.1f), RoundedCornerShape(8.dp)),
                    contentAlignment = Alignment.Center
                ) {
                    // A null contentDescription marks the icon as decorative, so accessibility
                    // services skip it and announce only the title text beside it.
                    Icon(
                        imageVector = icon,
                        contentDescription = null,
                        modifier = Modifier.size(22.dp),
                        tint = ColorPrimary
                    )
                }
                // The 16dp gap keeps the title off the badge; the title then starts 56dp in from
                // the header's left edge.
                Spacer(modifier = Modifier.width(16.dp))
                // titleRes must be a valid string resource id, because stringResource looks it up
                // during composition.
                Text(
                    text = stringResource(titleRes),
                    color = TextPrimary,
                    fontWeight = FontWeight.Bold,
                    style = MaterialTheme.typography.titleLarge
                )
            }

            // Selectable entries
            LazyColumn(
                modifier = Modifier.fillMaxWidth(),
                verticalArrangement = Arrangement.spacedBy(4.dp)
            ) {
                // Because of type erasure, the `as T` casts are not checked at runtime, so a wrong
                // element type only surfaces later inside onItemSelected or itemLabel.
                // ListSectionBuilder(...) returns a value that is invoked with this LazyListScope
                // as its argument to add the rows.
                @Suppress("UNCHECKED_CAST") ListSectionBuilder(enabled, items, selectedItem, { onItemSelected(it as T) }, { itemLabel(it as T) })(this)
            }
        }
    }
}
