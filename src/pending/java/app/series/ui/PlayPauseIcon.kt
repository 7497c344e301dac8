/*
 * Draws the 56 dp play/pause button icon. A loading icon takes priority over both play and pause.
 */
package app.series.ui

import androidx.compose.foundation.layout.size
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.selnetia.smartifyiptvplayer.R

@Composable
fun PlayPauseIcon(
    isPlaying: Boolean,
    snackbarHide: Boolean,
    autoPlayAttempted: Boolean
) {
    // When the snackbar is hidden or autoplay has been attempted, the loading icon is shown even
    // if the player is playing.
    val icon = if (snackbarHide || autoPlayAttempted) {
        PlayerIcons.loading()
    } else if (isPlaying) {
        PlayerIcons.pause()
    } else {
        PlayerIcons.play()
    }
    Icon(
        imageVector = icon,
        contentDescription = stringResource(if (isPlaying) R.string.content_desc_pause else R.string.play_now),
        modifier = Modifier.size(56.dp),
        tint = ColorTokens.iconTint
    )
}
