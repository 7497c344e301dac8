/*
 * Accepts PIN text of up to four characters into pinState and calls onComplete whenever the
 * accepted text is exactly four long.
 */
package app.livetv2

class PinInputHandler(val pinState: androidx.compose.runtime.MutableState<String>, val onComplete: (String) -> Unit) : Function1<String, Unit> {
    override operator fun invoke(input: String) {
        // Longer input is dropped and pinState keeps its previous value. For example, "12345"
        // after "1234" leaves "1234".
        if (input.length <= 4) {
            pinState.value = input
            if (input.length == 4) onComplete(input)
        }
    }
}
