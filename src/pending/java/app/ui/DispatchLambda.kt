/*
 * Routes one argument by kind. Kind 0 copies focused.d() into a Boolean MutableState. Kind 1
 * returns XtreamRepository.invokeForIndex's result. Any other kind calls info.a() only when
 * filter.a(info.c) is true.
 */
package app.ui

import com.selnetia.core_data.xtream.repository.XtreamRepository
import androidx.compose.runtime.MutableState as MutableState
import l2.b0_2
import Unit
import v0.r_2
import androidx.compose.ui.focus.FocusState as k0_2

class DispatchLambda(
    @JvmField val target: Any,
    @JvmField val kind: Int
) : Function1 {
    override fun invoke(value: Any?): Any? {
        // A target whose type does not match kind fails at its cast with a ClassCastException.
        when (kind) {
            0 -> {
                val focusState = target as MutableState<Boolean>
                val focused = value as k0_2
                focusState.setValue(focused.d())
                return s_2.a
            }
            1 -> {
                val content = target as Function3
                val flags = value as Int?
                return XtreamRepository.invokeForIndex(content, flags)
            }
            else -> {
                val filter = target as r_2
                val info = value as b0_2
                if (filter.a(info.c)) info.a()
                return s_2.a
            }
        }
    }
}
