/*
 * Picks its behaviour by kind. Kind 0 wraps the payload, cast to LibVLC, in a LibVlcDisposer. Any
 * other kind treats msg as a pointer change, passes its position delta to the payload's e, and
 * consumes the change.
 */
package app.livetv2

import androidx.compose.ui.input.pointer.PointerInputChange
import androidx.compose.ui.input.pointer.positionChange
import org.videolan.libvlc.LibVLC

class DisposableHandler(
    val payload: Any,
    val kind: kotlin.Int
) : Function1<Any, Any> {
    override fun invoke(msg: Any): Any {
        return when (kind) {
            0 -> LibVlcDisposer(payload as LibVLC)
            else -> {
                // A msg or payload of the wrong type throws ClassCastException here.
                val change = msg as PointerInputChange
                (payload as k0.x2_2).e(change.positionChange())
                change.consume()
                Unit
            }
        }
    }
}
