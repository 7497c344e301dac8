package app.popup

import androidx.compose.runtime.Composable
import androidx.compose.ui.window.Dialog
import androidx.compose.ui.window.DialogProperties

/**
 * The container of the app's popups: a dialog that back and an outside tap dismiss, as wide as
 * its content asks (the language picker takes 95% of the screen).
 */
@Composable
fun PopupDialog(onDismiss: () -> Unit, content: @Composable () -> Unit) =
    Dialog(onDismissRequest = onDismiss, properties = DialogProperties(usePlatformDefaultWidth = false), content = content)
