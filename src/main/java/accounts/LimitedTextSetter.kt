/*
 * Stores new text only if it has five characters or fewer. Longer input is ignored.
 */
package accounts

internal class LimitedTextSetter(
    private val valueState: androidx.compose.runtime.MutableState<String>
) : Function1<String, Unit> {
    override operator fun invoke(it: String) {
        if (it.length <= 5) valueState.value = it
    }
}
