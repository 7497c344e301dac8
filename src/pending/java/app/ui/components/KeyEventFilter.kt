package app.ui.components

import androidx.compose.ui.input.key.KeyEvent
import androidx.compose.ui.input.key.key

/**
 * Returns `true` for every key event except those of the two keys checked here.
 */
internal object KeyEventFilter : (KeyEvent) -> Boolean {
    /**
     * Key-down and key-up events get the same result.
     */
    override fun invoke(it: KeyEvent) = it.key != j2.a_2.a && it.key != j2.a_2.u
}
