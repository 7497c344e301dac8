/*
 * Callback writing each received string straight into nameState, with no trimming or checks.
 */
package app.playlist.tv

import androidx.compose.runtime.MutableState

class NameStateSetter(
    private val nameState: MutableState<String>,
) : (String) -> Unit {

    override fun invoke(it: String) {
        nameState.value = it
    }
}
