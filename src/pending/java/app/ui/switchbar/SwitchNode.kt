/*
 * Clickable node for a Boolean switch that reports its on or off state, a toggle autofill value
 * and a click action in its semantics.
 */
package app.ui.switchbar

import android.view.autofill.AutofillValue
import s1.o_2
import v.k0_2
import z.l_2
import z2.b0_2
import z2.h0_2
import z2.k_2

class SwitchNode(
    checked: Boolean,
    interactionSource: l_2?,
    enabled: Boolean,
    role: k_2?,
    onCheckedChange: (Boolean) -> Unit,
) : k0_2(
    interactionSource,
    null,
    false,
    enabled,
    null,
    role,
    CheckedChangeClick(onCheckedChange, checked)
) {

    /**
     * Starts from the same value that was given to CheckedChangeClick; later updates change only
     * this field.
     */
    var checked: Boolean = checked
    var onCheckedChange: (Boolean) -> Unit = onCheckedChange
    /**
     * Bound to this node with selector 0; SwitchListenerElement passes it as the click handler on
     * each update.
     */
    val clickHandler = NodeClickHandler(this, 0)

    override fun Y1(semantics: h0_2) {
        semantics.e(
            b0_2.J,
            if (checked) {
                b3.a_2.On
            }else b3.a_2.Off)
        semantics.e(b0_2.r, o_2.a_2.b)
        // The autofill value mirrors checked, giving forToggle(true) when on and forToggle(false)
        // when off.
        if (checked) {
            semantics.e(b0_2.s, s1.g_2(AutofillValue.forToggle(true)))
        }else semantics.e(b0_2.s, s1.g_2(AutofillValue.forToggle(false)))
        semantics.e(z2.o_2.h, z2.a_2(null, SemanticsClickAction(semantics)))

    }
}
