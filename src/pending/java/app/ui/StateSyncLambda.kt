package app.ui

import d1.e2_2 as MutableState
import oe.g0_2
import rd.s_2
import s2.r3_2
import w1.e0_2
import w1.k0_2

// File: StateSyncLambda.kt
class StateSyncLambda(
    @JvmField val scope: g0_2,
    @JvmField val firstState: MutableState<Boolean>,
    @JvmField val secondState: MutableState<Boolean>,
    unused: e0_2?,
    @JvmField val onChange: r3_2
) : ee.l_2 {
    override fun invoke(value: Any?): Any? {
        val state = value as k0_2
        // Mirrors d() into firstState on every call, whether true or false.
        firstState.setValue(state.d())
        state.d()
        return s_2.a
    }
}
