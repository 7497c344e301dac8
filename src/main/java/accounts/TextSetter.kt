/*
 * Text change handler that stores every new value without filtering.
 */
package accounts

internal class TextSetter(
    private val valueState: androidx.compose.runtime.MutableState<String>
) : Function1<String, Unit> {
    override operator fun invoke(it: String) { valueState.value = it }
}
