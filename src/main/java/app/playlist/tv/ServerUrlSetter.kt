/*
 * Adapts a MutableState into a String callback that stores every value it receives.
 */
package app.playlist.tv

import androidx.compose.runtime.MutableState

class ServerUrlSetter(private val nameState: MutableState<String>) : (String) -> Unit {
    override fun invoke(it: String) {
        nameState.value = it
    }
}
