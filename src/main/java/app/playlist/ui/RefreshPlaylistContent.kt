/*
 * Composable progress panel for a playlist refresh: a bold 16sp heading above a full-width 6dp
 * progress bar, inside 16dp padding. A missing or blank label falls back to the refresh_playlist
 * string, and a null progress switches the bar to its indeterminate form.
 */
package app.playlist.ui

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.LinearProgressIndicator
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.selnetia.smartifyiptvplayer.R
import app.ui.AppColors as AccentColors
import app.ui.AppColors as TextColors

class RefreshPlaylistContent(
    private val label: String?,
    private val progress: Float?,
) : @Composable () -> Unit {
    @Composable
    override fun invoke() {
        Column(modifier = Modifier.padding(16.dp)) {
            // Null, empty and whitespace-only labels all count as blank; for example "  " is
            // replaced by the refresh_playlist resource text, while "Loading" is kept as given.
            val safeLabel = label.takeUnless { it.isNullOrBlank() }
                ?: stringResource(R.string.refresh_playlist)
            Text(
                text = safeLabel,
                color = TextColors.Primary,
                fontSize = 16.sp,
                fontWeight = FontWeight.Bold,
            )
            Spacer(modifier = Modifier.height(10.dp))
            // progress is a captured val, so the smart cast to Float holds inside the lambda; the
            // indicator reads it as a fraction, with 0f empty and 1f full, so 0.25f fills a
            // quarter.
            if (progress != null) {
                LinearProgressIndicator(
                    progress = {
                        progress
                    },
                    modifier = Modifier.fillMaxWidth().height(6.dp),
                    color = AccentColors.Primary,
                )
            } else {
                // No known progress yet: show an indeterminate bar
                LinearProgressIndicator(
                    modifier = Modifier.fillMaxWidth().height(6.dp),
                    color = AccentColors.Primary,
                )
            }
        }
    }
}
