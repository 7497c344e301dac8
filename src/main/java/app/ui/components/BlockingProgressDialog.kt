package app.ui.components

import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.platform.LocalFocusManager
import androidx.compose.ui.platform.LocalSoftwareKeyboardController
import androidx.compose.ui.window.Dialog
import androidx.compose.ui.window.DialogProperties
import androidx.compose.ui.window.Popup
import androidx.compose.ui.window.PopupProperties

/**
 * Invisible, focus-taking popup that blocks interaction while enabled. Passing false composes
 * nothing.
 */
@Composable
fun BlockingActionBarrier(
    enabled: Boolean,
    onDismiss: (() -> Unit)? = null
) {
    if (!enabled) return
    val uiState = LocalFocusManager.current
    val dashboardViewModel = LocalSoftwareKeyboardController.current
    // Runs once each time the barrier enters composition. It drops focus and hides the keyboard so
    // typing cannot reach fields underneath.
    LaunchedEffect(Unit) {
        uiState.clearFocus(true)
        dashboardViewModel?.hide()
    }
    // Back press and taps reach only onDismiss, the caller's action (a cancel confirmation); with
    // none they are ignored. The barrier itself leaves only when enabled turns false.
    Popup(
        onDismissRequest = { onDismiss?.invoke() ?: Unit },
        properties = PopupProperties(
            focusable = true,
            dismissOnBackPress = onDismiss != null,
            dismissOnClickOutside = onDismiss != null
        )
    ) { }
}

@Composable
fun BlockingProgressDialog(
    enabled: Boolean,
    message: String,
    onDismiss: (() -> Unit)? = null
) {
    // The dialog leaves only when enabled turns false; Back reaches only onDismiss, the caller's
    // action (a cancel confirmation), and is ignored without one.
    if (!enabled) return
    val uiState = LocalFocusManager.current
    val dashboardViewModel = LocalSoftwareKeyboardController.current
    LaunchedEffect(Unit) {
        uiState.clearFocus(true)
        dashboardViewModel?.hide()
    }
    Dialog(
        onDismissRequest = { onDismiss?.invoke() },
        properties = DialogProperties(
            dismissOnBackPress = onDismiss != null,
            dismissOnClickOutside = false
        )
    ) {
        WaitingDialogContent()
    }
}
