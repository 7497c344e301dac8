/*
 * Wraps an inner field: the placeholder text is emitted first, only when hint is empty, then
 * innerField is always invoked.
 */
package app.ui

import b0.k2_2
import i6.g2_2
import i6.h2_2
import i6.y1_2
import Unit
import graphics.effects.x0_2

class TextFieldLambda(
    @JvmField val lineCount: Int,
    @JvmField val hint: String,
    unused: Long,
    @JvmField val placeholder: String
) : Function3 {
    override fun invoke(p1: Any?, p2: Any?, p3: Any?): Any? {
        val innerField = p1 as Function2
        val composer = p2 as d1.q_2
        val changed = (p3 as Number).toInt()
        // An unchanged innerField adds 2 and a changed one adds 4, so changed 16 gives dirty 18,
        // which may skip, while 20 always runs the body.
        val dirty = if ((changed and 6) == 0) changed or (if (composer.l(innerField)) 4 else 2) else changed
        if ((dirty and 0x13) == 18 && composer.s()) {
            composer.w()
        } else {
            composer.M(249086754)
            if (hint.length == 0) {
                val color = x0_2.b(0.4f, x0_2.e)
                val style = (composer.N(h2_2.a_5) as g2_2).k
                val baseModifier = r1.j.a_2.a
                // Only a lineCount of 3 adds k2_2.e(baseModifier, 1.0f).
                val modifier = if (lineCount == 3) k2_2.e(baseModifier, 1.0f) else baseModifier
                val textAlign = n3.h_2(lineCount)
                y1_2.b(placeholder, modifier, color, 0L, null, 0L, textAlign, 0L, 0, false, 0, 0, null, style, composer, 0, 0, 65016)
            }
            composer.D()
            // Only the bits in 0xe are forwarded to innerField.
            innerField.invoke(composer, dirty and 0xe)
        }
        return s_2.a
    }
}
