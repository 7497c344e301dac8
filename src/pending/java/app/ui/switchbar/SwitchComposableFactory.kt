/*
 * Builds the modifier for a switch whose state is neither an a2_2 nor null. It remembers one m_2
 * interaction source in the composer. It applies w1_2.a with that source and the switch state,
 * then chains a SwitchElement that has no indication.
 */
package app.ui.switchbar

import d1.q_2
import r1.j
import v.s1_2
import v.w1_2
import z.l_2
import z.m_2
import z2.k_2

class SwitchComposableFactory(
    val onCheckedChange: () -> Unit,
    val switchState: s1_2,
    val role: k_2?,
    val checked: Boolean,
    val enabled: Boolean,
) : Function3<j, q_2, Int, j> {

    override fun invoke(modifier: j, composer: q_2, int: Int): j {
        composer.M(-1525724089)
        var remembered = composer.g()
        // A new m_2 is created and stored only when the slot holds the empty sentinel, so later
        // recompositions reuse the same source.
        if (remembered === q_2.a_2.a) {
            remembered = m_2()
            composer.E(remembered)
        }
        val interactionSource = remembered as l_2
        return w1_2.a(j.a_2.a, interactionSource, switchState)
            .m(
                SwitchElement(
                    checked = checked,
                    interactionSource = interactionSource,
                    indication = null,
                    enabled = enabled,
                    role = role,
                    onCheckedChange = onCheckedChange
                )
            ).also {
                // Pairs with the M call at the start, and it runs on every path through invoke.
                composer.D()
            }
    }

}
