/*
 * Lays out the terminate confirmation shown inside the dialog: a dimmed full-window backdrop and a
 * centered 500 dp card. The card holds a warning icon, a title, a message naming the device, and
 * Cancel and Terminate buttons. The caller owns the focus requester and the callbacks. This
 * function only attaches the requester to Terminate, wires Cancel to onDismiss and wires Terminate
 * to onConfirm.
 */
package accounts

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Warning
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import com.selnetia.smartifyiptvplayer.R
import app.ui.components.ActionButton

/**
 * Stateless: isLoading and both callbacks come from TerminateConfirmationDialog, and nothing here
 * changes the selection itself.
 */
@Composable
fun TerminateDialogContent(
    deviceName: String,
    isLoading: Boolean,
    onConfirm: () -> Unit,
    onDismiss: () -> Unit,
    focusRequester: FocusRequester,
) {
    // Fills the whole dialog window; the 0.75 alpha gray serves as the backdrop behind the card.
    Box(
        modifier = Modifier.fillMaxSize().background(Color.DarkGray.copy(alpha = 0.75f)),
        contentAlignment = Alignment.Center,
    ) {
        Column(
            modifier =
                Modifier
                    .width(500.dp)
                    .clip(RoundedCornerShape(16.dp))
                    .background(Color(0xFF1A1C1E))
                    .padding(32.dp),
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            Icon(
                Icons.Filled.Warning,
                contentDescription = null,
                modifier = Modifier.size(48.dp),
                tint = Color(0xFFE57373),
            )
            // Fixed spacers set the vertical rhythm: 16 dp after the icon and after the title, and
            // 32 dp before the buttons.
            Spacer(modifier = Modifier.height(16.dp))
            Text(
                stringResource(R.string.terminate),
                color = Color.White,
                fontWeight = FontWeight.Bold,
                style = MaterialTheme.typography.headlineSmall,
            )
            Spacer(modifier = Modifier.height(16.dp))
            // deviceName fills the format argument of terminate_device_message. The text is
            // centered and dimmed to 0.7 alpha under the title.
            Text(
                text = stringResource(R.string.terminate_device_message, deviceName),
                color = Color.White.copy(alpha = 0.7f),
                textAlign = TextAlign.Center,
                style = MaterialTheme.typography.bodyMedium,
            )
            Spacer(modifier = Modifier.height(32.dp))
            // Equal weight(1f) splits the row evenly between the two buttons, with a 16 dp gap.
            Row(
                modifier = Modifier.fillMaxWidth(),
                horizontalArrangement = Arrangement.spacedBy(16.dp),
            ) {
                // Both buttons are disabled while loading, so neither action can fire twice.
                ActionButton(
                    text = stringResource(R.string.cancel),
                    onClick = onDismiss,
                    modifier = Modifier.weight(1f),
                    enabled = !isLoading,
                    isPrimary = false,
                )
                // Carries the requester that the dialog focuses after its delay, so Terminate
                // rather than Cancel starts focused. Only this button also receives loading;
                // Cancel is just disabled.
                ActionButton(
                    text = stringResource(R.string.terminate),
                    onClick = onConfirm,
                    modifier = Modifier.weight(1f).focusRequester(focusRequester),
                    enabled = !isLoading,
                    loading = isLoading,
                )
            }
        }
    }
}
