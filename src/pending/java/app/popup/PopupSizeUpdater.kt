/*
 * Runs one of two callbacks chosen by kind. Kind 0 stores an IntSize on a PopupLayout and
 * repositions it; any other kind appends the supplier's Float to the given list.
 */
package app.popup

import androidx.compose.ui.unit.IntSize
import app.compose.ui.FloatSupplier

/** Shared body of two callbacks, selected by [kind]. */
class PopupSizeUpdater(private val target: Any, private val kind: Int) : (Any?) -> Any {
    @Suppress("UNCHECKED_CAST")
    override fun invoke(value: Any?): Any =
        when (kind) {
            0 -> {
                val popupLayout = target as PopupLayout
                popupLayout.popupContentSize = value as IntSize
                popupLayout.updatePosition()
                // Returns Unit to satisfy the Any result type.
                Unit
            }
            else -> (value as MutableList<Float>).add((target as FloatSupplier).invoke() as Float)
        }
}
