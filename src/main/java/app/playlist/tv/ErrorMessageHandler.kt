/*
 * Reports an error message: invoke clears the loading flag at once, then launches a coroutine to
 * show the text in a snackbar, because showing it suspends.
 */
package app.playlist.tv

import androidx.compose.material3.SnackbarHostState
import androidx.compose.runtime.MutableState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

internal class ErrorMessageHandler(
    private val scope: CoroutineScope,
    private val loadingState: MutableState<Boolean>,
    private val snackbarState: SnackbarHostState,
) : Function1<String, Unit> {
    override fun invoke(msg: String) {
        loadingState.value = false
        scope.launch { snackbarState.showSnackbar(msg) }
    }
}
