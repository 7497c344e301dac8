/*
 * Stores text only when it is four characters or fewer; longer input is dropped whole and the
 * previous value stays.
 */
package app.livetv

import androidx.compose.runtime.MutableState

class ShortInputFilter(private val inputState: MutableState<String>) : Function1<String, Unit> {

    override fun invoke(it: String) {
        if (it.length <= 4) {
            inputState.value = it
        }
    }
}
