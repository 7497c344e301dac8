/*
 * Public entry point that appends a SwitchListenerElement to a given modifier, so that a
 * Boolean-taking callback drives a SwitchNode.
 */
package app.ui.switchbar

import r1.j
import z.l_2
import z2.k_2

public object SwitchModifierFactory {
    @JvmStatic
    public fun toggleable(
        modifier: j,
        checked: Boolean,
        interactionSource: l_2?,
        enabled: Boolean,
        role: k_2?,
        onCheckedChange: (Boolean) -> Unit,
    ): j = modifier.m(
        SwitchListenerElement(
            checked = checked,
            interactionSource = interactionSource,
            enabled = enabled,
            role = role,
            onCheckedChange = onCheckedChange
        )
    )
}
