/*
 * Wraps a snackbar in a full-width Surface coloured for success or error by successState, and
 * hands the matching text colour to SignupLoadingContent for the message.
 */
package app.signup

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material3.SnackbarData
import androidx.compose.material3.Surface
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier
import app.ui.ErrorColor as SnackbarErrorBackground
import app.ui.TextPrimary as SnackbarErrorText
import app.ui.SuccessColor as SnackbarSuccessBackground
import app.ui.TextPrimary as SnackbarSuccessText

@Composable
fun SnackbarHostContent(
    successState: MutableState<Boolean>,
    snackbarData: SnackbarData
) {
    // The flag is read at composition, so callers set it before showing the snackbar.
    val containerColor = if (successState.value) {
        SnackbarSuccessBackground
    } else {
        SnackbarErrorBackground
    }
    // Both text aliases resolve to TextPrimary, so only the background differs between outcomes.
    val contentColor = if (successState.value) {
        SnackbarSuccessText
    } else {
        SnackbarErrorText
    }

    Surface(
        modifier = Modifier.fillMaxWidth(),
        color = containerColor
    ) {
        SignupLoadingContent(snackbarData, contentColor)
    }
}
