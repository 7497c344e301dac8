/*
 * Draws one icon through d0_2.b as composable content: filled picks l1_2.a() or m1_2.a(), and
 * checkedState is read on each invocation to pick the tint.
 */
package app.ui

import b0.k2_2
import androidx.compose.runtime.MutableState as MutableState
import i6.d0_2
import Unit
import graphics.effects.x0_2
import x0.l1_2
import x0.m1_2

class IconButtonLambda(
    @JvmField val filled: Boolean,
    unused: Long,
    @JvmField val checkedState: MutableState<Boolean>
) : Function3 {
    override fun invoke(p1: Any?, p2: Any?, p3: Any?): Any? {
        val rowScope = p1 as b0.p_2
        val composer = p2 as d1.q_2
        val changed = (p3 as Number).toInt()
        // Skipping needs changed masked with 0x11 to be exactly 16 and composer.s() to allow it;
        // otherwise the icon is drawn.
        if ((changed and 0x11) == 16 && composer.s()) {
            composer.w()
        } else {
            val icon = if (filled) l1_2.a() else m1_2.a()
            // Checked uses zb.b_2.a, and unchecked passes x0_2.e with 0.4 through x0_2.b.
            val tint = if (checkedState.getValue()) zb.b_2.a else x0_2.b(0.4f, x0_2.e)
            // The icon size is fixed at 22.
            val modifier = k2_2.m(r1.j.a_2.a, 22)
            d0_2.b(icon, null, modifier, tint, composer, 432, 0)
        }
        return s_2.a
    }
}
