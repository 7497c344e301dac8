/*
 * Draws a row holding a text label and, when enabled, a trailing icon; the three arguments are the
 * scope, the composer and the change flags. The constructor fixes the text, its colour, the icon
 * and the enabled flag. expandedState is read on every call, so the label weight and the icon
 * colour follow it. The text is emitted first and the icon second, inside the group opened by
 * composer.M and closed by composer.D.
 */
package app.ui

import androidx.compose.ui.text.font.FontWeight
import b0.k2_2
import b0.s1_2
import androidx.compose.runtime.MutableState as MutableState
import d1.m5_2
import i6.d0_2
import i6.g2_2
import i6.h2_2
import i6.y1_2
import Unit
import graphics.effects.x0_2

class ContentLambda(
    @JvmField val enabled: Boolean,
    @JvmField val text: String,
    @JvmField val textColor: Long,
    @JvmField val icon: e2.d_2,
    @JvmField val expandedState: MutableState<Boolean>
) : Function3 {
    override fun invoke(p1: Any?, p2: Any?, p3: Any?): Any? {
        val surfaceScope = p1 as b0.p_2
        val composer = p2 as d1.q_2
        val changed = (p3 as Number).toInt()
        // composer.w() replaces the body only when the flags have bit 0x10 set and bit 0x01 clear
        // and composer.s() returns true; changed = 16 can take that path, but changed = 17 always
        // runs the body.
        if ((changed and 0x11) == 16 && composer.s()) {
            composer.w()
        } else {
            val modifier = s1_2.h(k2_2.c, 20, 0.0f, 2)
            val measurePolicy = b0.e2_2.a(b0.c_2.e, r1.d_2.a_2.k, composer, 54)
            val compositeKeyHash = composer.x().hashCode()
            val localMap = composer.z()
            val contentModifier = r1.i_2.c(composer, modifier)
            val factory = r2.g_2.a_2.b_4
            if (composer.u() == null) {
                d1.l_2.e()
                throw NullPointerException()
            }
            // Inline row node: create or reuse it, then set its policy, locals and modifier.
            composer.r()
            if (composer.m()) {
                composer.F(factory)
            } else {
                composer.B()
            }
            m5_2.d(composer, r2.g_2.a_2.e_4, measurePolicy)
            m5_2.d(composer, r2.g_2.a_2.d_4, localMap)
            m5_2.b(composer, compositeKeyHash, r2.g_2.a_2.f)
            m5_2.c(composer, r2.g_2.a_2.g)
            m5_2.d(composer, r2.g_2.a_2.c_4, contentModifier)
            val theme = composer.N(h2_2.a_5) as g2_2
            // Only the disabled-and-collapsed case uses FontWeight.Normal; every other combination uses
            // FontWeight.Bold.
            val defaultColor = if (!enabled && !expandedState.getValue()) FontWeight.Normal else FontWeight.Bold
            y1_2.b(text, null, textColor, 0L, defaultColor, 0L, null, 0L, 0, false, 0, 0, null, theme.j_2, composer, 0, 0, 65498)
            composer.M(876986765)
            // A disabled row shows no icon even while expanded, so then expandedState only changes
            // the text weight.
            if (enabled) {
                val iconColor = if (expandedState.getValue()) x0_2.b else zb.b_2.a
                d0_2.b(icon, null, null, iconColor, composer, 48, 4)
            }
            composer.D()
            composer.K()
        }
        return s_2.a
    }
}
