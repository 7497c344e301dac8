/*
 * Modifier element for a switch with a no-argument callback. It creates a CheckedNode and keeps it
 * in sync with its own values. equals and hashCode decide whether an element counts as changed.
 */
package app.ui.switchbar

import d1.o2_2
import r2.w0_2
import v.a2_2
import z.l_2
import z2.k_2

internal class SwitchElement(
    val checked: Boolean,
    val interactionSource: l_2?,
    val indication: a2_2?,
    val enabled: Boolean,
    val role: k_2?,
    val onCheckedChange: () -> Unit,
) : w0_2<CheckedNode>() {

    /**
     * The indication flag and the click label are fixed to false and null. checked is assigned
     * after construction because CheckedNode does not take it as a constructor argument.
     */
    override fun a(): CheckedNode {
        return CheckedNode(
            interactionSource = interactionSource,
            indication = indication,
            indicationFlag = false,
            enabled = enabled,
            onClickLabel = null,
            role = role,
            onClick = onCheckedChange
        ).also {
            it.checked = checked
        }
    }

    override fun g(node: CheckedNode) {
        // Q is called only when checked actually differs, so an equal value skips it.
        if(node.checked != checked) {
            node.checked = checked
            r2.k_2.f(node).Q()
        }
        // All other settings are reapplied on every update, whether or not they changed.
        node.j2(interactionSource, indication, false, enabled, null, role, onCheckedChange)
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other == null || this::class != other::class) return false
        other as SwitchElement
        if (checked != other.checked) return false
        if (interactionSource != other.interactionSource) return false
        if (indication != other.indication) return false
        if (enabled != other.enabled) return false
        if (role != other.role) return false
        // The callback is compared by identity, so a new lambda instance makes two elements
        // unequal.
        if (onCheckedChange !== other.onCheckedChange) return false
        return true
    }

    override fun hashCode(): Int {
        var result = checked.hashCode() * 31
        result = (result + (interactionSource?.hashCode() ?: 0)) * 31
        // The constant false stands for the fixed indication flag; because it never varies, it
        // does not affect equality.
        result = o2_2.a(false, (result + (indication?.hashCode() ?: 0)) * 31, 31)
        result = o2_2.a(enabled, result, 31)
        result = (result + (if (role != null) role.a.hashCode() else 0)) * 31
        return onCheckedChange.hashCode() + result
    }
}
