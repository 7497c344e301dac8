/*
 * Error callback for imports: clears the given loading flag at once, then shows the message on a
 * snackbar from a coroutine in scope.
 */
package app.playlist.tv

import androidx.compose.material3.SnackbarHostState
import androidx.compose.runtime.MutableState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/**
 * Resets [loadingState] and shows an error snackbar with the given message.
 */
class ImportErrorHandler(
    private val scope: CoroutineScope,
    private val loadingState: MutableState<Boolean>,
    private val snackbarHostState: SnackbarHostState,
) : (String) -> Unit {

    override fun invoke(msg: String) {
        loadingState.value = false
        // showSnackbar suspends, so invoke returns before the snackbar is dismissed.
        scope.launch { snackbarHostState.showSnackbar(msg) }
    }
}
