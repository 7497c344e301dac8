/*
 * Requests focus on the given requester once, on entering composition, not on recomposition.
 */
package app.ui.components

import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.focus.FocusRequester

@Composable
internal fun DismissEffect(hostState: FocusRequester) {
    LaunchedEffect(Unit) {
        hostState.requestFocus()
    }
}
