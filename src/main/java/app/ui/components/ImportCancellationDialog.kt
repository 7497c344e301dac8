/*
 * Shows a fixed-size modal that asks whether to keep waiting for an import or to cancel it, with a
 * title, a message and two full-width buttons. A back press counts as waiting and taps outside are
 * ignored, so only the cancel button reaches onCancel. On TV the wait button gets focus when the
 * dialog appears, which gives remote navigation a starting point.
 */
package app.ui.components

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.window.Dialog
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.window.DialogProperties
import app.ui.AppColors as DialogColors

@Composable
fun ImportCancellationDialog(title: String, message: String, waitText: String, cancelText: String, onWait: () -> Unit, onCancel: () -> Unit, isTv: Boolean=false) {
    // isTv only enlarges button height, padding and dialog height; the 280dp width is the same in
    // both cases.
    val buttonHeight = if (isTv) 54.dp else 48.dp
    val dialogWidth = 280.dp
    val dialogPadding = if (isTv) 32.dp else 24.dp
    val dialogHeight = if (isTv) 500.dp else 440.dp
    val focusRequester = remember { FocusRequester() }
    // A back press calls onWait rather than onCancel. Turning off the platform default width lets
    // the explicit size below apply.
    Dialog(
        onDismissRequest = onWait,
        properties = DialogProperties(dismissOnClickOutside = false, usePlatformDefaultWidth = false)
    ) {
        Surface(
            shape = RoundedCornerShape(14.dp),
            color = DialogColors.surface,
            tonalElevation = 0.dp,
            shadowElevation = 0.dp,
        ) {
            // Size comes before padding, so the padding eats into the fixed box: the content gets
            // 232 × 392dp on phones and 216 × 436dp on TV.
            Column(
                modifier = Modifier.size(dialogWidth, dialogHeight).padding(dialogPadding),
                verticalArrangement = Arrangement.spacedBy(16.dp),
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                Text(
                    text = title,
                    style = MaterialTheme.typography.titleLarge,
                    color = DialogColors.textPrimary,
                    fontWeight = FontWeight.SemiBold,
                    textAlign = TextAlign.Center,
                )
                Text(
                    text = message,
                    style = MaterialTheme.typography.bodyMedium,
                    color = DialogColors.textSecondary,
                    textAlign = TextAlign.Center,
                )
                Column(modifier = Modifier.fillMaxWidth(), verticalArrangement = Arrangement.spacedBy(8.dp), horizontalAlignment = Alignment.Start) {
                    // Only the wait button carries the focus requester, so on TV the choice that
                    // does not cancel is focused first.
                    ActionButton(
                        text = waitText,
                        onClick = onWait,
                        modifier = Modifier.fillMaxWidth().heightIn(min = buttonHeight).focusRequester(focusRequester),
                        isPrimary = false
                    )
                    ActionButton(
                        text = cancelText,
                        onClick = onCancel,
                        modifier = Modifier.fillMaxWidth().heightIn(min = buttonHeight)
                    )
                }
            }
        }
        // Keyed on Unit, this runs once after the dialog content is first composed, when the
        // requester is already attached, and not again on recomposition.
        LaunchedEffect(Unit) {
            if (isTv) {
                focusRequester.requestFocus()
            }
        }
    }
}
