/*
 * A countdown button that restarts playback when pressed. The caller passes in the seconds left
 * and recomposes the button as they change.
 */
package playback.resume2

import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import app.ui.AccentColor
import app.ui.components.RestartPlaybackDelayEffect
import com.selnetia.smartifyiptvplayer.R

/**
 * The "start over" prompt of [PlaybackResumeUi] (StartOverButton, ResumePrompt) with its countdown
 * in seconds; on a TV it takes the focus so one press restarts.
 */
@Composable
fun RestartPrompt(seconds: Number, modifier: Modifier, isTv: Boolean, onClick: () -> Unit) {
    // The requester is remembered so the countdown's recompositions keep the one object that
    // RestartPlaybackDelayEffect and the button share.
    val focus = remember { FocusRequester() }
    RestartPlaybackDelayEffect(isTv, focus)
    Button(
        onClick = onClick,
        modifier = modifier.focusRequester(focus),
        colors = ButtonDefaults.buttonColors(containerColor = AccentColor, contentColor = Color.White)
    ) {
        // seconds is a Number, so toInt() drops any fraction: 4.7 is shown as 4.
        Text(stringResource(R.string.start_over_countdown, seconds.toInt()), Modifier.padding(horizontal = 8.dp))
    }
}
