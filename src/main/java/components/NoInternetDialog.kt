package components

import androidx.compose.runtime.Composable
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.window.Dialog

/**
 * Shows the offline dialog card while [visible]; it closes by itself when the connection returns.
 * Back reaches [onDismiss], the screen's own Back.
 */
@Composable
fun NoInternetDialog(visible: Boolean, onDismiss: () -> Unit = {}) {
    if (!visible) return
    val context = LocalContext.current
    Dialog(onDismissRequest = onDismiss) { app.ui.components.NoInternetDialog(context) }
}
