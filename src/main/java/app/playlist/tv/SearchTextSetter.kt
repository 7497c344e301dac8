/*
 * Exposes a MutableState as a String callback that replaces its value on each call.
 */
package app.playlist.tv

import androidx.compose.runtime.MutableState

class SearchTextSetter(private val textState: MutableState<String>) : (String) -> Unit {
    override fun invoke(it: String) {
        textState.value = it
    }
}
