/*
 * Modifier element for a switch whose callback takes a Boolean. It creates a SwitchNode. On update
 * it copies checked and the callback into the node and reapplies the clickable settings using the
 * node's own click handler.
 */
package app.ui.switchbar

import d1.o2_2
import r2.w0_2
import z.l_2
import z2.k_2

internal class SwitchListenerElement(
    val checked: Boolean,
    val interactionSource: l_2?,
    val enabled: Boolean,
    val role: k_2?,
    val onCheckedChange: (Boolean) -> Unit,
) : w0_2<SwitchNode>() {

    override fun a(): SwitchNode {
        return SwitchNode(
            checked = checked,
            interactionSource = interactionSource,
            enabled = enabled,
            role = role,
            onCheckedChange = onCheckedChange
        )
    }

    override fun g(node: SwitchNode) {
        if(node.checked != checked) {
            node.checked = checked
            r2.k_2.f(node).Q()
        }
        node.onCheckedChange = onCheckedChange
        // The node's fixed clickHandler is passed instead of the new callback; the callback itself
        // was stored on the node on the line before.
        node.j2(interactionSource, null, false, enabled, null, role, node.clickHandler)
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        // Uses an is-check, unlike the exact class comparison in SwitchElement.
        if (other !is SwitchListenerElement) return false
        if (checked != other.checked) return false
        if (interactionSource != other.interactionSource) return false
        if (enabled != other.enabled) return false
        if (role != other.role) return false
        if (onCheckedChange !== other.onCheckedChange) return false
        return true
    }

    override fun hashCode(): Int {
        var result = checked.hashCode() * 31
        // Multiplying by 961, which is 31 squared, leaves the slot where SwitchElement hashes
        // indication empty, then mixes in the constant false.
        result = o2_2.a(false, (result + (interactionSource?.hashCode() ?: 0)) * 961, 31)
        result = o2_2.a(enabled, result, 31)
        result = (result + (if (role != null) role.a.hashCode() else 0)) * 31
        return onCheckedChange.hashCode() + result
    }
}
