/*
 * When invoked, closes a menu by setting the shared open flag to false.
 */
package app.livetv

import androidx.compose.runtime.MutableState

class DismissMenuAction(
    private val isMenuOpen: MutableState<Boolean>
): () -> Unit {
    override fun invoke() {
        isMenuOpen.value = false
    }
}
