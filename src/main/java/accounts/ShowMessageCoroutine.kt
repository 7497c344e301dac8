/*
 * Coroutine body that shows one fixed snackbar message and suspends until the snackbar is
 * dismissed. The scope argument is unused.
 */
package accounts

internal class ShowMessageCoroutine(
    private val snackbarHost: androidx.compose.material3.SnackbarHostState,
    private val message: String
) : suspend (kotlinx.coroutines.CoroutineScope) -> Unit {
    override suspend operator fun invoke(scope: kotlinx.coroutines.CoroutineScope) {
        snackbarHost.showSnackbar(message)
    }
}
