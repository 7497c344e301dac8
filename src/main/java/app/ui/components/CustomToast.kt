package app.ui.components

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.semantics.LiveRegionMode
import androidx.compose.ui.semantics.liveRegion
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.unit.dp
import app.ui.ErrorColor
import app.ui.SuccessColor
import app.ui.TextPrimary
import kotlinx.coroutines.delay

enum class MessageType { SUCCESS, ERROR }

/** A short message of the screens; a hidden one keeps its text so it can fade without a jump. */
data class ToastState(val message: String, val type: MessageType, val visible: Boolean) {
    fun hide(): ToastState = copy(visible = false)

    companion object {
        @JvmStatic
        fun hide(state: ToastState): ToastState = state.copy(visible = false)
    }
}

/**
 * Shows [toastState] at the bottom of the screen while visible, and dismisses it after 3 s. It is a
 * live region, so that it is announced as it shows, as a toast is.
 */
@Composable
fun CustomToast(toastState: ToastState, onDismiss: () -> Unit = {}) {
    if (!toastState.visible) return
    LaunchedEffect(toastState) {
        delay(3_000)
        onDismiss()
    }
    Box(Modifier.fillMaxSize().padding(24.dp), contentAlignment = Alignment.BottomCenter) {
        Text(
            text = toastState.message,
            color = TextPrimary,
            modifier = Modifier
                .semantics { liveRegion = LiveRegionMode.Polite }
                .background(if (toastState.type == MessageType.ERROR) ErrorColor else SuccessColor, RoundedCornerShape(12.dp))
                .padding(horizontal = 20.dp, vertical = 12.dp),
        )
    }
}
