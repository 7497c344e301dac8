package app.popup

import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.MutableState

@Composable
fun PopupContentHost(popupLayout: PopupLayout, contentState: MutableState<@Composable () -> Unit>) {
    // Everything composed inside the popup reads LocalInspectionMode as true.
    CompositionLocalProvider(LocalInspectionMode provides true) {
        PopupContentLambda(popupLayout, contentState)
    }
}
