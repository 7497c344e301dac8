/*
 * One callback class with two behaviours, chosen by kind. Kind 0 treats target as a FocusRequester
 * and sends both up and down focus moves to it. Any other kind treats target as a String state and
 * stores the incoming text in it.
 */
package app.livetv2

import androidx.compose.runtime.MutableState

class FocusOrTextHandler(
    private val target: Any,
    private val kind: Int
) : Function1<Any?, Any?> {
    override fun invoke(obj: Any?): Any? {
        // The casts match the kind; if target or obj has another type, the cast throws
        // ClassCastException.
        when (kind) {
            0 -> {
                val requester = target as androidx.compose.ui.focus.FocusRequester
                val focusProperties = obj as androidx.compose.ui.focus.FocusProperties
                focusProperties.up = requester
                focusProperties.down = requester
                return Unit
            }

            else -> {
                @Suppress("UNCHECKED_CAST")
                val valueState = target as MutableState<String>
                val text = obj as String
                valueState.value = text
                return Unit
            }
        }
    }
}
