/*
 * The kind value picks the body that runs. Kind 0 removes a device through
 * DevicesActivity.removeDevice, and kind 1 calls the argument function with target; both return
 * Unit. Any other kind updates target's P from the argument, makes three follow-up calls and
 * returns true. Casts are unchecked, so a mismatched target or arg throws ClassCastException.
 */
package app.devices.callbacks

import com.selnetia.core_data.api.internal.login.DeviceManageItem
import com.selnetia.smartifyiptvplayer.presentation.devices.DevicesActivity

/**
 * Function object shared by several unrelated lambdas; [kind] selects which body runs.
 */
class DispatchingFunction(
    val target: Any,
    val kind: Int,
) : (Any?) -> Any? {

    override fun invoke(arg: Any?): Any? = when (kind) {
        0 -> { DevicesActivity.removeDevice(target as DevicesActivity, arg as DeviceManageItem); Unit }
        1 -> { (arg as (m0.a_2) -> Unit).invoke(target as m0.a_2); Unit }
        else -> {
            val self = target as u0.q_2
            val s = arg as c3.c_2
            // Point the node's substitution at the new text, resetting or creating its layout cache.
            val pending = self.P
            if (pending != null) {
                // When the text equals the current b, nothing changes and only the three calls at
                // the end run.
                if (s != pending.b) {
                    pending.b = s
                    val layout = pending.d
                    if (layout != null) {
                        layout.a = s
                        val sameStyle = self.A.c(layout.k)
                        layout.k = self.A
                        // sameStyle is read before k is overwritten. When the style differs, q is
                        // shifted left twice in all, with 2 or'd in: q = 1 becomes 18, versus 6
                        // when the style matches.
                        if (!sameStyle) {
                            layout.q = layout.q shl 2
                            layout.l = null
                            layout.n = null
                            layout.p = -1
                            layout.o = -1
                        }
                        // These fields are copied from target on every text change, whether or not
                        // the style changed.
                        layout.b = self.B
                        layout.c = self.D
                        layout.d = self.E
                        layout.e = self.F
                        layout.f = self.G
                        layout.g = emptyList()
                        layout.q = (layout.q shl 2) or 2L
                        layout.l = null
                        layout.n = null
                        layout.p = -1
                        layout.o = -1
                    }
                }
            } else {
                // With no P yet, a new one is built from z and the text and given a fresh layout,
                // so later calls take the update path above.
                val newPending = u0.q_2.a_2(self.z, s)
                val newLayout = u0.e_2(
                    s,
                    self.A,
                    self.B,
                    self.D,
                    self.E,
                    self.F,
                    self.G,
                    emptyList(),
                )
                newLayout.d(self.W1().j)
                newPending.d = newLayout
                self.P = newPending
            }
            r2.k_2.f(self).Q()
            r2.k_2.f(self).P()
            r2.s_2.a(self)
            true
        }
    }
}
