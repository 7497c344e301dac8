/*
 * Shows an error message in a modal dialog that closes only through onClose, from a back press or
 * the Close button; tapping outside does nothing. It creates the focus requester, passes it to the
 * content and then moves focus onto Close once.
 */
package app.ui.components

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Surface
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.unit.dp
import androidx.compose.ui.window.Dialog
import androidx.compose.ui.window.DialogProperties
import app.ui.AppColors as DialogColors

@Composable
fun OperationErrorDialog(
    message: String,
    onClose: () -> Unit
) {
    // Remembered so the same requester survives recomposition and stays tied to the close button.
    val hostState = remember { FocusRequester() }
    // With usePlatformDefaultWidth off, the content's own 280 to 480 dp width applies instead of
    // the platform dialog width.
    Dialog(
        onDismissRequest = onClose,
        properties = DialogProperties(
            dismissOnClickOutside = false,
            usePlatformDefaultWidth = false
        )
    ) {
        Surface(
            shape = RoundedCornerShape(14.dp),
            color = DialogColors.Background,
            border = BorderStroke(1.dp, DialogColors.ContentSecondary.copy(alpha = 0.15f))
        ) {
            OperationErrorContent(message, onClose, hostState)
        }
        // Runs once the content is composed, so key navigation starts on the close button.
        ErrorDialogDismissEffect(hostState)
    }
}
