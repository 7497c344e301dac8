/*
 * Moves focus to the given requester a single time, because its effect key never changes.
 */
package app.ui.components

import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.focus.FocusRequester

@Composable
internal fun ErrorDialogDismissEffect(hostState: FocusRequester) {
    LaunchedEffect(Unit) {
        hostState.requestFocus()
    }
}
