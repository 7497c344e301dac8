package app.ui.components

import androidx.compose.ui.input.pointer.AwaitPointerEventScope
import androidx.compose.ui.input.pointer.PointerEventPass

/**
 * Waits for pointer events in the [PointerEventPass.Main] pass and consumes every change,
 * so that no received event propagates further.
 */
internal suspend fun AwaitPointerEventScope.PointerTapLoop() {
    // Ends only on cancellation. Changes consumed in the Main pass reach ancestors and Final-pass
    // handlers already consumed.
    while (true) {
        for (it in awaitPointerEvent(PointerEventPass.Main).changes) {
            it.consume()
        }
    }
}
