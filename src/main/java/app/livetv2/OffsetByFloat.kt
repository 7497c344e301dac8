/*
 * Turns a float x offset into an IntOffset with y 0, truncating toward zero, so 12.9f gives 12.
 */
package app.livetv2

import androidx.compose.ui.unit.Density
import androidx.compose.ui.unit.IntOffset

internal class OffsetByFloat constructor(
    private val offsetX: Float,
) : (Density) -> IntOffset {
    override fun invoke(offset: Density): IntOffset =
        IntOffset(offsetX.toInt(), 0)
}
