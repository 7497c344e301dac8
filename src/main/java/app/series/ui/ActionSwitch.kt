/*
 * Kind 0 negates an Int argument; any other kind casts the argument to DeviceManageItem and
 * returns Unit.
 */
package app.series.ui

import com.selnetia.core_data.api.internal.login.DeviceManageItem

class ActionSwitch(private val kind: Int) : Function1<Any?, Any> {
    override fun invoke(p1: Any?): Any = when (kind) {
        0 -> -(p1 as Int)
        else -> {
            p1 as DeviceManageItem
            Unit
        }
    }
}
