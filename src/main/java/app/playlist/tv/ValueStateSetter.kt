/*
 * Callback storing each received string unchanged in the state passed as nameState.
 */
package app.playlist.tv

import androidx.compose.runtime.MutableState

/** Single-string state setter. */
class ValueStateSetter(
    private val nameState: MutableState<String>,
) : (String) -> Unit {

    override fun invoke(it: String) {
        nameState.value = it
    }
}
