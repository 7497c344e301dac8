/*
 * Routes one incoming value by the integer mode: modes 0 to 2 cast target to a MutableState and
 * write the value into it, and any other mode makes the target both the left and right focus of
 * the given FocusProperties.
 */
package settings

import androidx.compose.runtime.MutableState
import app.livetv2.MenuCategory
import androidx.compose.ui.focus.FocusProperties
import androidx.compose.ui.focus.FocusRequester as PlayerController

/**
 * Handler that, depending on [mode], writes a value into a state or sets focus targets.
 */
class FieldUpdateHandler(val target: Any?, val mode: Int) :
    (Any?) -> Unit {

    @Suppress("UNCHECKED_CAST")
    override fun invoke(value: Any?) {
        when (mode) {
            0 -> {
                // PIN input: at most 4 digits
                val state = target as MutableState<String>
                val text = value as String
                // Rejected input leaves the state unchanged; an empty string passes because all()
                // is true on no characters.
                if (text.length <= 4 && text.all(Char::isDigit)) state.value = text
            }

            1 -> {
                val state = target as MutableState<String>
                state.value = value as String
            }

            2 -> {
                val state = target as MutableState<MenuCategory>
                state.value = value as MenuCategory
            }

            else -> {
                val focusTarget = target as PlayerController
                val properties = value as FocusProperties
                properties.left = focusTarget
                properties.right = focusTarget
            }
        }
    }
}
