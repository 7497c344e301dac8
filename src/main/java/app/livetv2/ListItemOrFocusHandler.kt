/*
 * Acts as one of two callbacks, chosen by mode. Mode 0 treats source as a list, reads the element
 * at the given index and returns null. Any other mode sends rightward focus to source as a
 * FocusRequester.
 */
package app.livetv2

class ListItemOrFocusHandler(
    private val source: Any,
    private val mode: Int
) : Function1<Any?, Any?> {
    override fun invoke(obj: Any?): Any? {
        when (mode) {
            0 -> {
                // An index outside the list throws IndexOutOfBoundsException.
                val index = (obj as Number).toInt()
                // The item is read but not used.
                (source as List<*>)[index]
                return null
            }

            else -> {
                val focusProperties = obj as androidx.compose.ui.focus.FocusProperties
                focusProperties.right = source as androidx.compose.ui.focus.FocusRequester
                return Unit
            }
        }
    }
}
