/*
 * Composable content for the empty state: a 16dp-padded, horizontally centred column with the
 * please-add-playlist message, an 8dp gap, and a full-width 48dp button that calls onAddPlaylist.
 * The button label is drawn by ButtonLabelContent2. Colors come from AppColors, imported under two
 * alias names that both point to the same object.
 */
package app.playlist.ui

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.selnetia.smartifyiptvplayer.R
import app.ui.AppColors as AccentColors
import app.ui.AppColors as TextColors

class NoPlaylistMessageContent(
    private val label: String,
    private val onAddPlaylist: () -> Unit,
) : @Composable () -> Unit {
    @Composable
    override fun invoke() {
        Column(
            modifier = Modifier.padding(16.dp),
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            Text(
                text = stringResource(R.string.please_add_playlist_first),
                color = TextColors.Primary,
                style = MaterialTheme.typography.titleMedium,
            )
            Spacer(modifier = Modifier.height(8.dp))
            Button(
                onClick = onAddPlaylist,
                modifier = Modifier.fillMaxWidth().height(48.dp),
                shape = MaterialTheme.shapes.extraSmall,
                colors = ButtonDefaults.buttonColors(
                    containerColor = AccentColors.Primary,
                    contentColor = TextColors.OnAccent,
                ),
            ) {
                // Builds a new ButtonLabelContent2 on each composition and calls it at once with
                // the Button's RowScope, drawing the label as 16sp medium text.
                ButtonLabelContent2(label)(this)
            }
        }
    }
}
