/*
 * Callable that closes a dialog by setting its shared visibility state to false.
 */
package app.movies

class DismissDialogAction(private val showDialog: androidx.compose.runtime.MutableState<Boolean>) : Function0<Unit> {
    override operator fun invoke() {
        showDialog.value = false
    }
}
