/*
 * Chooses one of three actions by kind: kind 0 stores the incoming string into a MutableState,
 * kind 1 passes the value to the target's b, and any other kind treats the target as r2_2 and the
 * value as y_2, returning a rectangle. That path unpacks 64-bit values whose high 32 bits hold an
 * x float and low 32 bits a y float, then maps the rectangle's origin through the coordinates.
 */
package app.playlist.ui

import androidx.compose.runtime.MutableState as e2_2
import h3.j
import n8.h1_2
import p2.y_2
import t0.x1_2
import v0.r2_2
import x1.c_2
import kotlin.math.max
import kotlin.math.min

class BoundsCalculator(val target: Any?, val kind: Int) : (Any?) -> Any? {
    override fun invoke(value: Any?): Any? {
        when (kind) {
            0 -> {
                (target as e2_2<String>).value = value as String
                return Unit
            }
            1 -> {
                (target as x1_2).b(value as j)
                return Unit
            }
            else -> {
                // Rectangle spanning both selection ends, mapped into the given coordinates;
                // null while the text layout has no coordinates.
                val bounds = target as r2_2
                val coordinates = value as y_2
                // When d is null or its p flag is set, the rectangle stays c_2.e.
                var state = bounds.d
                var result = c_2.e
                val selectionRect: c_2
                if (state != null) {
                    if (state.p) {
                        state = null
                    }
                    if (state != null) {
                        val mapping = bounds.b
                        val selection = bounds.n().b
                        // The selection packs one index in its high 32 bits and the other in its
                        // low 32 bits, and each is converted through b.
                        val start = mapping.b((selection shr 32).toInt())
                        val end = bounds.b.b((bounds.n().b and 0xffffffffL).toInt())
                        // A missing layout gives 0L, which unpacks to x 0f and y 0f.
                        val startOffset = bounds.d?.c()?.X(bounds.l(true)) ?: 0L
                        val endOffset = bounds.d?.c()?.X(bounds.l(false)) ?: 0L
                        var endTop = 0f
                        var startTop = 0f
                        val startLayout = bounds.d?.c()
                        if (startLayout != null) {
                            val layoutResult = state.d()
                            val lineTop = if (layoutResult != null) layoutResult.a.c(start).b else 0f
                            val zeroBits = 0f.toRawBits()
                            // Packs x 0f with the line top as y, converts it through X, and keeps
                            // only the low 32 bits as the converted y.
                            startTop = Float.fromBits(
                                (startLayout.X(
                                    (lineTop.toRawBits().toLong() and 0xffffffffL) or (zeroBits.toLong() shl 32)
                                ) and 0xffffffffL).toInt()
                            )
                        }
                        val endLayout = bounds.d?.c()
                        if (endLayout != null) {
                            val layoutResult = state.d()
                            val lineTop = if (layoutResult != null) layoutResult.a.c(end).b else 0f
                            // The end index's line top goes through the same conversion.
                            endTop = Float.fromBits(
                                (endLayout.X(
                                    (0f.toRawBits().toLong() shl 32) or (lineTop.toRawBits().toLong() and 0xffffffffL)
                                ) and 0xffffffffL).toInt()
                            )
                        }
                        val startXBits = (startOffset shr 32).toInt()
                        val startX = Float.fromBits(startXBits)
                        val endXBits = (endOffset shr 32).toInt()
                        // Start x 40f and end x 10f give left 10f and right 40f, whichever end
                        // comes first.
                        val left = min(startX, Float.fromBits(endXBits))
                        val right = max(Float.fromBits(startXBits), Float.fromBits(endXBits))
                        val top = min(startTop, endTop)
                        val maxY = max(
                            Float.fromBits((startOffset and 0xffffffffL).toInt()),
                            Float.fromBits((endOffset and 0xffffffffL).toInt())
                        )
                        // At density 2 and maxY 100f, bottom becomes 150f.
                        val bottom = state.a.g.density * 25 + maxY
                        selectionRect = c_2(left, top, right, bottom)
                    } else {
                        selectionRect = result
                    }
                } else {
                    selectionRect = result
                }
                val layout = bounds.d?.c() ?: return null
                // Mapping runs only when both b() checks pass; otherwise c_2.e is returned.
                if (layout.b() && coordinates.b()) {
                    val origin = selectionRect.d()
                    result = d6.c_2.a(coordinates.C(h1_2.e(layout), origin), selectionRect.c())
                }
                return result
            }
        }
    }
}
