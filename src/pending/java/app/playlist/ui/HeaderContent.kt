/*
 * For kind 0, stores a string into a MutableState; otherwise forwards the value to the d0_2
 * target's i state and creates its y_2 holder on first use, all under the manager's g lock.
 */
package app.playlist.ui

import androidx.compose.runtime.MutableState as e2_2
import p1.d0_2
import q.y_2

class HeaderContent(val target: Any?, val kind: Int) : (Any?) -> Any? {
    override fun invoke(value: Any?): Any? =
        when (kind) {
            0 -> {
                (target as e2_2<String>).value = value as String
                Unit
            }
            else -> {
                val manager = target as d0_2
                // Holding g makes the check, create and register steps for c atomic, so two
                // callers cannot register separate holders.
                synchronized(manager.g) {
                    // Throws NullPointerException if i or its b is null.
                    val subcomposerState = manager.i!!
                    val state = subcomposerState.b!!
                    val subcomposer = subcomposerState.d
                    var handler = subcomposerState.c
                    // Create and register the value holder for this scope on first use.
                    if (handler == null) {
                        handler = y_2(null)
                        subcomposerState.c = handler
                        subcomposerState.f.m(state, handler)
                    }
                    subcomposerState.b(value, subcomposer, state, handler)
                }
                Unit
            }
        }
}
