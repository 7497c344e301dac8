/*
 * Converts a fraction to paint alpha; NaN leaves the paint unchanged.
 */
package ui.text

import android.text.TextPaint

object PaintUtils {

    fun setAlphaFraction(
        paint: TextPaint,
        alpha: Float
    ) {
        if (alpha.isNaN()) return

        val clamped =
            when {
                alpha < 0f -> 0f
                alpha > 1f -> 1f
                else -> alpha
            }

        // The clamped fraction scales to 0..255, e.g. 0.5 gives 128.
        paint.alpha = Math.round(clamped * 255)
    }
}
