/*
 * Exit confirmation dialog body: a red icon, a title and a message stacked and centered, then a
 * row of two equal-width buttons. The first button, labelled with the cancel string, calls
 * onConfirm, and the second calls onExit. On first composition a launched effect passes the first
 * button's focus requester to exitAppEffect, so D-pad focus starts on that button instead of
 * wherever it was before.
 */
package news.tv

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.tv.material3.Icon
import androidx.tv.material3.MaterialTheme
import androidx.tv.material3.Surface
import androidx.tv.material3.Text
import app.ui.components.ActionButton
import com.selnetia.smartifyiptvplayer.R
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ExitToApp

@Composable
fun ExitAppDialogContent(
    onConfirm: () -> Unit,
    onExit: () -> Unit
) {
    Surface {
        Column(
            modifier = Modifier.padding(32.dp),
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            // contentDescription is null, so accessibility services treat the icon as decorative
            // and skip it.
            Icon(
                imageVector = Icons.Filled.ExitToApp,
                contentDescription = null,
                modifier = Modifier.size(48.dp),
                tint = Color.Red
            )
            Spacer(modifier = Modifier.height(24.dp))
            // The title is bold and centered, while the message below is centered white at 70%
            // alpha, so it reads as secondary.
            Text(
                text = stringResource(R.string.exit_app_title),
                color = Color.White,
                fontWeight = FontWeight.Bold,
                textAlign = TextAlign.Center,
                style = MaterialTheme.typography.headlineSmall,
            )
            Spacer(modifier = Modifier.height(12.dp))
            Text(
                text = stringResource(R.string.exit_app_message),
                color = Color.White.copy(alpha = 0.7f),
                textAlign = TextAlign.Center,
                style = MaterialTheme.typography.bodyLarge
            )
            Spacer(modifier = Modifier.height(32.dp))
            Row(
                modifier = Modifier.fillMaxWidth(),
                horizontalArrangement = Arrangement.spacedBy(16.dp)
            ) {
                // Remembered, so the same requester stays attached to the first button across
                // recompositions.
                val focusRequester = remember { FocusRequester() }
                // Both buttons take weight 1f, so each gets half of the row width left after the
                // 16dp gap.
                ActionButton(
                    text = stringResource(R.string.cancel_button),
                    onClick = onConfirm,
                    modifier = Modifier
                        .weight(1f)
                        .height(54.dp)
                        .focusRequester(focusRequester),
                    isPrimary = false
                )
                // Omits isPrimary, so this button takes ActionButton's default styling, while the
                // first one sets it to false.
                ActionButton(
                    text = stringResource(R.string.exit),
                    onClick = onExit,
                    modifier = Modifier
                        .weight(1f)
                        .height(54.dp)
                )
                // Focus the cancel button when the dialog appears
                LaunchedEffect(Unit) {
                    // Keyed on Unit, the effect runs once when it enters composition, after the
                    // focusRequester modifier above has been attached; requesting focus on an
                    // unattached requester throws.
                    exitAppEffect(focusRequester)
                }
            }
        }
    }
}
