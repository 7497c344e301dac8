/*
 * Returns a horizontal offset shifted left by 25dp in pixels, using the constructor's density
 * rather than the one passed in.
 */
package app.livetv2

import androidx.compose.ui.unit.Density
import androidx.compose.ui.unit.IntOffset
import androidx.compose.ui.unit.dp

internal class OffsetDensityLambda(
    private val offsetDp: Float,
    private val density: Density
) : (Density) -> IntOffset {
    override fun invoke(measureDensity: Density): IntOffset {
        // For example, with offsetDp 100 at density 2: 100 − 50 = 50; toInt truncates toward zero.
        return IntOffset(
            x = (offsetDp - with(density) { 25.dp.toPx() }).toInt(),
            y = 0
        )
    }
}
