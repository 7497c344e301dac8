/*
 * Composable showing a refresh label above a full-width progress bar drawn in the accent colour.
 */
package app.playlist.tv

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.LinearProgressIndicator
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.selnetia.smartifyiptvplayer.R

/** Refresh label with a progress bar; the bar is indeterminate while [refreshProgress] is null. */
@Composable
fun RefreshPlaylistButton(
    refreshText: String?, refreshProgress: Float?,
) {
    // Padding of 18 dp surrounds both label and bar, which are centred horizontally.
    Column(
        modifier = Modifier.padding(18.dp),
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        // A null or blank refreshText, such as "  ", falls back to the refresh_playlist string
        // resource.
        TextContent(
            text = refreshText?.takeIf { it.isNotBlank() } ?: stringResource(R.string.refresh_playlist),
            color = ColorTokens.label,
            fontWeight = FontTokens.labelWeight,
            style = LocalAppTheme.current.labelStyle,
        )
        Spacer(Modifier.height(10.dp))
        // Both indicator branches share this modifier, so the bar is full width and 6 dp high in
        // either state.
        val progressModifier = Modifier
            .fillMaxWidth(1f)
            .height(6.dp)
        if (refreshProgress != null)
            // The lambda form reads refreshProgress when drawing; as a fraction, 0.4f fills forty
            // percent of the width.
            LinearProgressIndicator(
                progress = { refreshProgress },
                modifier = progressModifier,
                color = ColorPrimary.accent,
            )
        else
            LinearProgressIndicator(
                modifier = progressModifier,
                color = ColorPrimary.accent,
            )
    }
}
