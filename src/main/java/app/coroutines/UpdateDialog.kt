/*
 * Shows an app-update prompt in a dialog with a rounded dark surface and hands its content the
 * callbacks plus a focus requester. When force is true, the update-now button is given focus
 * shortly after the dialog opens. Back or an outside tap calls onLater only when the update is not
 * required.
 */
package app.coroutines

import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Surface
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.remember
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import androidx.compose.ui.window.Dialog
import app.ui.DialogBackground
import com.selnetia.core_data.api.internal.login.AppUpdateDetails
import kotlinx.coroutines.delay

@Composable
fun UpdateDialog(
    details: AppUpdateDetails,
    force: Boolean,
    onLater: () -> Unit,
    onUpdate: () -> Unit,
    onClose: () -> Unit
) {
    val updateLauncher = remember { FocusRequester() }
    LaunchedEffect(force) {
        if (force) {
            // Gives the dialog content time to compose so the requester is attached to its button
            // before focus is requested.
            delay(100L)
            updateLauncher.requestFocus()
        }
    }
    Dialog(
        onDismissRequest = { if (!details.required) onLater() }
    ) {
        Surface(
            shape = RoundedCornerShape(16.dp),
            color = DialogBackground,
            contentColor = Color.White
        ) {
            UpdateDialogContent(details, force, onClose, onLater, onUpdate, updateLauncher)
        }
    }
}
