/*
 * Composes a popup's content by handing the layout and content state to PopupContentLambda inside
 * a CompositionLocalProvider.
 */
package app.popup

import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.MutableState

@Composable
fun PopupContentHost(popupLayout: PopupLayout, contentState: MutableState<@Composable () -> Unit>) {
    // Everything composed inside the popup reads the caller's LocalInspectionMode.
    CompositionLocalProvider(LocalInspectionMode provides LocalInspectionMode.current) {
        // The MutableState itself is passed here, not its current lambda.
        PopupContentLambda(popupLayout, contentState)
    }
}
