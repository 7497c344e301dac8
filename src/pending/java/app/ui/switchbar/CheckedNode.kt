/*
 * Clickable node that also reports a checked flag in its semantics; the flag starts false and is
 * set by SwitchElement on creation and update.
 */
package app.ui.switchbar

import v.a2_2
import v.k0_2
import z.l_2
import z2.b0_2
import z2.h0_2
import z2.k_2

class CheckedNode(
    interactionSource: l_2?,
    indication: a2_2?,
    indicationFlag: Boolean,
    enabled: Boolean,
    onClickLabel: String?,
    role: k_2?,
    onClick: () -> Unit,
) : k0_2(interactionSource, indication, indicationFlag, enabled, onClickLabel, role, onClick) {

    var checked: Boolean = false

    /**
     * Writes the current checked value under b0_2.I.
     */
    override fun Y1(semantics: h0_2) {
        semantics.e(b0_2.I, checked)
    }
}
