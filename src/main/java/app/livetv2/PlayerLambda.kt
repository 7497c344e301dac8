/*
 * Picks its behaviour by __index: 0 returns __this as a VLCVideoLayout, and any other value copies
 * focus into a Boolean state.
 */
package app.livetv2

import androidx.compose.runtime.MutableState
import org.videolan.libvlc.util.VLCVideoLayout

class PlayerLambda(
    val __this: Any,
    val __index: Int,
) : Function1<Any?, Any?> {
    override fun invoke(p1: Any?): Any? {
        if (__index == 0) {
            return __this as VLCVideoLayout
        }
        @Suppress("UNCHECKED_CAST")
        val state = __this as MutableState<Boolean>
        // Writes the FocusState's focus flag into the held state and returns Unit.
        state.value = (p1 as androidx.compose.ui.focus.FocusState).isFocused
        return Unit
    }
}
