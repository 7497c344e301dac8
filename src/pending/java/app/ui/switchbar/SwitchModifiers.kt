/*
 * Chooses how a switch modifier is built, based on the kind of switchState. An a2_2 becomes the
 * indication of a SwitchElement, and null gives a SwitchElement with no indication. Any other
 * value defers to a composed modifier produced by SwitchComposableFactory.
 */
package app.ui.switchbar

import r1.j
import s2.x2_2
import v.a2_2
import v.s1_2
import z2.k_2

public object SwitchModifiers {
    @JvmStatic
    public fun createSwitch(
        onCheckedChange: () -> Unit,
        switchState: s1_2?,
        role: k_2?,
        checked: Boolean,
        enabled: Boolean
    ): j = when {
        switchState is a2_2 -> SwitchElement(
            checked = checked,
            interactionSource = null,
            indication = switchState,
            enabled = enabled,
            role = role,
            onCheckedChange = onCheckedChange
        )
        // No interaction source is passed in either direct case; only the composed path creates
        // one.
        switchState == null -> SwitchElement(
            checked = checked,
            interactionSource = null,
            indication = null,
            enabled = enabled,
            role = role,
            onCheckedChange = onCheckedChange
        )
        else -> r1.i_2.a(
            j.a_2.a,
            x2_2.a_5,
            SwitchComposableFactory(
                onCheckedChange = onCheckedChange,
                switchState = switchState,
                role = role,
                checked = checked,
                enabled = enabled
            )
        )
    }
}
