/*
 * Turns a MutableState into a String callback that overwrites its value with each input.
 */
package app.playlist.tv

import androidx.compose.runtime.MutableState

class PlaylistNameSetter(private val urlState: MutableState<String>) : (String) -> Unit {
    override fun invoke(it: String) {
        urlState.value = it
    }
}
