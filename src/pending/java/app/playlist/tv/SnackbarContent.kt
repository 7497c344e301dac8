/*
 * Wraps a snackbar's message in a full-width Surface whose colour is the enabled or disabled
 * container token, chosen by enabledState.
 */
package app.playlist.tv

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material3.SnackbarData
import androidx.compose.material3.Surface
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier
import app.ui.AppColors as ColorTokens

@Composable
private fun SnackbarContent(
    snackbarData: SnackbarData,
    enabledState: MutableState<Boolean>,
) {
    Surface(
        modifier = Modifier.fillMaxWidth(),
        color =
            if (enabledState.value) {
                ColorTokens.enabledContainer
            } else {
                ColorTokens.disabledContainer
            },
    ) {
        SnackbarMessage(snackbarData)
    }
}
