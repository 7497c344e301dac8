/*
 * Supplies the player's dialog pieces: a selectable row, a generic track picker dialog and an info
 * dialog listing programmes. Both dialogs sit on a rounded surface and are capped in width, at 420
 * dp and 480 dp. The picker passes all of its arguments to ChannelInfoCard inside its column. The
 * info dialog builds its rows itself from the EpgItemRow forms that the phone list also uses.
 */
package app.livetv

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Check
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.semantics.selected
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.window.Dialog
import app.ui.AccentColor
import app.ui.SurfaceColor
import app.ui.TextPrimary
import com.selnetia.core_data.repository.playlist.ChannelItem
import com.selnetia.core_data.xtream.models.EpgShort
import com.selnetia.smartifyiptvplayer.R

/** One entry of the player's pickers: its text, with a check while it is the chosen one. */
@Composable
internal fun showStatusMessage(text: String, isSelected: Boolean, onClick: () -> Unit) {
    // The selected flag is also set as a semantics property, so accessibility services can report
    // the chosen entry and not only its colour.
    Row(
        Modifier.fillMaxWidth().clickable(onClick = onClick).semantics { selected = isSelected }
            .background(if (isSelected) AccentColor.copy(alpha = 0.15f) else Color.Transparent, RoundedCornerShape(8.dp))
            .padding(horizontal = 12.dp, vertical = 10.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        Text(text, Modifier.weight(1f), color = if (isSelected) AccentColor else TextPrimary)
        // Only the selected entry gets the check and the accent text colour.
        if (isSelected) Icon(Icons.Filled.Check, contentDescription = null, modifier = Modifier.size(18.dp), tint = AccentColor)
    }
}

/** The player's audio or subtitle picker ([ChannelInfoCard]) as a dialog over the video. */
@Composable
internal fun <T> showTrackPicker(
    titleRes: Int,
    icon: ImageVector,
    items: List<T>,
    selected: T,
    onSelect: (T) -> Unit,
    onDismiss: () -> Unit,
    itemContent: @Composable (T) -> String,
    enabled: Boolean,
) {
    // Outside taps and back call onDismiss; the dialog stays composed until the caller's state
    // stops calling this function.
    Dialog(onDismissRequest = onDismiss) {
        Column(Modifier.widthIn(max = 420.dp).background(SurfaceColor, RoundedCornerShape(16.dp))) {
            // ChannelInfoCard is invoked with this Column's scope as its receiver, so its content
            // lays out inside the capped column.
            ChannelInfoCard(enabled, selected, onSelect, items, itemContent, titleRes, icon).invoke(this)
        }
    }
}

/**
 * The player's info panel: the channel, the programme on now with its times, and the next ones
 * ([EpgItemRow] rows), with its close button.
 */
@Composable
internal fun ChannelEpgInfo(channel: ChannelItem?, epg: EpgShort?, programmes: List<EpgShort>, timeFormat: String, onClose: () -> Unit) {
    // As with the picker, outside taps and back reach the caller through onClose.
    Dialog(onDismissRequest = onClose) {
        Column(Modifier.widthIn(max = 480.dp).background(SurfaceColor, RoundedCornerShape(16.dp)).padding(20.dp)) {
            Text(channel?.name.orEmpty(), color = TextPrimary, fontWeight = FontWeight.Bold, style = MaterialTheme.typography.titleLarge)
            LazyColumn {
                // The current programme uses the EpgItemRow form that takes the device's default
                // time zone id.
                if (epg != null) item { with(EpgItemRow(epg, java.util.TimeZone.getDefault().id)) { invoke() } }
                // Only the current programme is removed, matched by equality, with no time filter;
                // for example, programmes [A, B, C] with epg B list A and C under the next
                // heading.
                val next = programmes.filter { it != epg }
                if (next.isNotEmpty()) item(content = LiveTvComposables2.nextEpgLambda)
                // The no-programme row appears only when there is neither a current programme nor
                // any other entry.
                if (epg == null && next.isEmpty()) item(content = LiveTvComposables2.noEpgLambda)
                itemsIndexed(next) { index, _ -> EpgItemRow(next, index, timeFormat) }
            }
            // align(Alignment.End) puts the close button at the column's end, below the list.
            TextButton(onClick = onClose, modifier = Modifier.align(Alignment.End)) { Text(stringResource(R.string.close)) }
        }
    }
}
