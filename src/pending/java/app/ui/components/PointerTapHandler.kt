/*
 * Opens one pointer-event scope and runs PointerTapLoop, which consumes every change it receives
 * while the scope lives.
 */
package app.ui.components

import androidx.compose.ui.input.pointer.PointerInputEventHandler
import androidx.compose.ui.input.pointer.PointerInputScope

internal object PointerTapHandler : PointerInputEventHandler {
    override suspend fun PointerInputScope.invoke() {
        awaitPointerEventScope {
            PointerTapLoop()
        }
    }
}
