/*
 * Builds the snackbar renderer: a full-width surface whose colors follow a shared theme flag, with
 * the text drawn by SnackbarMessage.
 */
package accounts

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material3.SnackbarData
import androidx.compose.material3.Surface
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier
import app.ui.TextPrimary as OnSurfaceDark
import app.ui.TextSecondary as OnSurfaceLight
import app.ui.SurfaceColor as SurfaceDark
import app.ui.SurfaceColor as SurfaceLight

/**
 * Returns a lambda rather than drawing directly. isDarkTheme.value is read inside it during
 * composition, so changing the flag recomposes any shown snackbar with the other colors.
 */
fun SnackbarHostContent(isDarkTheme: MutableState<Boolean>): @Composable (SnackbarData) -> Unit =
    { snackbarData: SnackbarData ->
        val containerColor = if (isDarkTheme.value) SurfaceDark else SurfaceLight
        val contentColor = if (isDarkTheme.value) OnSurfaceDark else OnSurfaceLight
        Surface(
            modifier = Modifier.fillMaxWidth(),
            color = containerColor,
        ) {
            SnackbarMessage(snackbarData, contentColor)
        }
    }
