/*
 * Lays out the update prompt as a centred column: a title chosen by whether the update is
 * required, the server message or a default text, and a row of two equal-width buttons.
 * showExtraButtons selects between two button layouts. In both, the left button is Close when the
 * update is required and Later otherwise, and the right button always calls onUpdateNow. Only the
 * first layout attaches updateLauncher, so focus requests on it reach a button only when
 * showExtraButtons is true.
 */
package app.coroutines

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.ui.components.ActionButton
import app.ui.TextPrimary as TitleColor
import com.selnetia.core_data.api.internal.login.AppUpdateDetails
import com.selnetia.smartifyiptvplayer.R

@Composable
fun UpdateDialogContent(
    details: AppUpdateDetails,
    showExtraButtons: Boolean,
    onClose: () -> Unit,
    onLater: () -> Unit,
    onUpdateNow: () -> Unit,
    updateLauncher: FocusRequester
) {
    Column(
        modifier = Modifier.padding(24.dp).fillMaxWidth(),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        val title = if (details.required) {
            stringResource(R.string.force_update)
        } else {
            stringResource(R.string.update_available)
        }
        Text(
            title,
            color = TitleColor,
            fontSize = 20.sp,
            fontWeight = FontWeight.Bold,
            textAlign = TextAlign.Center
        )
        Spacer(Modifier.height(16.dp))
        // Only a null message falls back to the bundled default text; any non-null string is shown
        // as given.
        val message = details.message
            ?: stringResource(R.string.update_default_message)
        Text(message, fontSize = 16.sp, textAlign = TextAlign.Center)
        Spacer(Modifier.height(24.dp))
        Row(
            modifier = Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.spacedBy(12.dp)
        ) {
            // UpdateDialog passes its force flag here; this branch omits the 48 dp minimum height
            // used by the other branch.
            if (showExtraButtons) {
                // When required, Close is drawn as non-primary and calls onClose; otherwise Later
                // is primary and calls onLater. For example, required = true gives Close,
                // isPrimary false, onClose.
                ActionButton(
                    text = if (details.required) stringResource(R.string.close)
                    else stringResource(R.string.later),
                    onClick = if (details.required) onClose else onLater,
                    modifier = Modifier.weight(1f),
                    icon = null,
                    isPrimary = !details.required
                )
                // Carries the focus requester, so UpdateDialog's delayed requestFocus lands on
                // this button.
                ActionButton(
                    text = stringResource(R.string.update_now),
                    onClick = onUpdateNow,
                    modifier = Modifier.weight(1f).focusRequester(updateLauncher),
                    icon = null,
                    isPrimary = true
                )
            } else {
                // Without the extra buttons, the left button still follows required: Later is
                // styled primary, while Close leaves isPrimary and icon unset.
                if (!details.required) {
                    ActionButton(
                        text = stringResource(R.string.later),
                        onClick = onLater,
                        modifier = Modifier.weight(1f).heightIn(min = 48.dp),
                        isPrimary = true
                    )
                } else {
                    ActionButton(
                        text = stringResource(R.string.close),
                        onClick = onClose,
                        modifier = Modifier.weight(1f).heightIn(min = 48.dp)
                    )
                }
                ActionButton(
                    text = stringResource(R.string.update_now),
                    onClick = onUpdateNow,
                    modifier = Modifier.weight(1f).heightIn(min = 48.dp),
                    isPrimary = true
                )
            }
        }
    }
}
