/*
 * Text change handler that stores the new text and clears any error, so that editing removes a
 * shown error message.
 */
package accounts

internal class TextAndResetSetter(
    private val textState: androidx.compose.runtime.MutableState<String>,
    private val errorState: androidx.compose.runtime.MutableState<String?>
) : Function1<String, Unit> {
    override operator fun invoke(it: String) {
        textState.value = it
        errorState.value = null
    }
}
