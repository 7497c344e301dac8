/*
 * Runs onBack when the back key goes down and returns true to consume that event; the key-up of
 * back and every other key return false and pass through.
 */
package app.livetv2

import androidx.compose.ui.input.key.KeyEvent as ComposeKeyEvent
import androidx.compose.ui.input.key.KeyEventType
import androidx.compose.ui.input.key.type

internal class BackKeyHandler(
    private val onBack: () -> Unit
) : (ComposeKeyEvent) -> Boolean {

    override fun invoke(event: ComposeKeyEvent): Boolean {
        val nativeKey = event.nativeKeyEvent
        val isBack = event.type == KeyEventType.KeyDown &&
            nativeKey.keyCode == android.view.KeyEvent.KEYCODE_BACK
        if (isBack) {
            onBack()
        }
        return isBack
    }
}
