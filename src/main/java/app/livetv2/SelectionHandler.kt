/*
 * Stores this item's fixed index into selectionState whenever a focus event reports hasFocus.
 * Losing focus leaves the stored index unchanged.
 */
package app.livetv2

class SelectionHandler(
    val index: Int,
    val selectionState: androidx.compose.runtime.MutableIntState) : Function1<androidx.compose.ui.focus.FocusState, Unit> {
    override operator fun invoke(it: androidx.compose.ui.focus.FocusState) {
        if (it.hasFocus) selectionState.intValue = index
    }
}
