/*
 * Serves two callbacks chosen by kind: kind 0 passes the Boolean held in a MutableState to
 * scope.g, and any other kind scrolls the w0_2 state by a drag amount and returns how much of it
 * was used. The scroll path negates the input and collects it in state.g until it exceeds 0.5. It
 * then applies the amount to the current h0_2 through o, or falls back to remeasurement.l(). When
 * state.i is true, the same prefetch steps follow on whichever layout results.
 */
package app.ui

import androidx.compose.runtime.MutableState as MutableState
import app.ui2.h0_2
import app.ui2.w0_2
import app.compose.ui.e1_2
import Unit
import androidx.compose.ui.focus.FocusProperties
import x.n1_2

// File: FocusDragLambda.kt
class FocusDragLambda(@JvmField val target: Any, @JvmField val kind: Int) : Function1 {
    override fun invoke(value: Any?): Any? {
        when (kind) {
            0 -> {
                val focused = target as MutableState<*>
                val scope = value as v_2
                scope.g(focused.getValue() as Boolean)
                return s_2.a
            }
            else -> {
                val state = target as w0_2
                val prefetchScheduler = state.p
                val prefetchState = state.a
                val prefetchingEnabled = state.i
                // The input is negated here and again on return, so the caller's value and the
                // returned amount share one sign.
                var delta = -(value as Float)
                // If state.d() is false for a negative delta, or state.c() is false for a positive
                // one, delta becomes 0, state.g is left as it was, and the call returns zero.
                if (delta < 0.0f && !state.d() || delta > 0.0f && !state.c()) {
                    delta = 0.0f
                } else {
                    // The sum below assumes that state.g starts within 0.5 of zero; a larger
                    // leftover is passed to a0.d_2.c with this message and is still added.
                    if (!(Math.abs(state.g) <= 0.5f)) {
                        a0.d_2.c("entered drag with non-zero pending scroll")
                    }
                    state.g += delta
                    // Small amounts accumulate: a value of 0.3 gives delta -0.3 and state.g -0.3,
                    // nothing is applied, and 0.3 is still returned because the final check keeps
                    // small leftovers in state.g.
                    if (Math.abs(state.g) > 0.5f) {
                        val pending = state.g
                        val intDelta = ge.a_2.b(pending)
                        val current = state.e.getValue() as h0_2
                        // Try to apply the scroll to the last measure result without remeasuring.
                        var result: h0_2? = current.o(intDelta, !state.b)
                        if (result != null) {
                            // A non-null state.c must accept the same intDelta; if its o returns
                            // null, the in-place result is dropped and the remeasure branch runs
                            // instead, otherwise state.c takes the new value.
                            val approach = state.c
                            if (approach != null) {
                                val approachResult = approach.o(intDelta, true)
                                if (approachResult != null) {
                                    state.c = approachResult
                                } else {
                                    result = null
                                }
                            }
                        }
                        if (result != null) {
                            state.f(result, state.b, true)
                            state.r.setValue(s_2.a)
                            // consumed is how far state.g fell across state.f; for example,
                            // pending 10 with state.g at 3 afterwards gives consumed 7.
                            val consumed = pending - state.g
                            if (prefetchingEnabled) {
                                val handles = prefetchState.b
                                if (!result.l().isEmpty()) {
                                    // A negative consumed means reverse; zero or positive means
                                    // forward.
                                    val reverseDirection = consumed < 0.0f
                                    val indexToPredict = e0.a_2.b(result, reverseDirection)
                                    val lineToPredict = e0.a_2.a(result, reverseDirection)
                                    if (lineToPredict >= 0 && lineToPredict < result.i()) {
                                        // Requests are queued only for a non-negative index that
                                        // differs from prefetchState.a, so repeated drags toward
                                        // the same index do not queue it again; turning around
                                        // first cancels every handle.
                                        if (indexToPredict != prefetchState.a && indexToPredict >= 0) {
                                            if (prefetchState.c != reverseDirection) {
                                                val content = handles.l
                                                val size = handles.n
                                                for (index in 0 until size) {
                                                    (content[index] as e1_2.b_2).cancel()
                                                }
                                            }
                                            prefetchState.c = reverseDirection
                                            prefetchState.a = indexToPredict
                                            handles.j()
                                            val requests = prefetchScheduler.a(indexToPredict)
                                            handles.f(handles.n, requests)
                                        }
                                        if (reverseDirection) {
                                            val lastItem = sd.s_2.I(result.l()) as e0.l_2
                                            // lastItem.a() packs two 32-bit halves: the low half
                                            // is used for n1_2.Vertical and the high half
                                            // otherwise. For example, 0x000000C800000064 gives 100
                                            // vertically and 200 otherwise.
                                            val itemSize = (if (result.c() == n1_2.Vertical) lastItem.a() and 0xffffffffL
                                                    else lastItem.a() shr 32).toInt()
                                            val spacing = result.j()
                                            // Every handle gets d() once the offset plus itemSize
                                            // plus spacing, minus result.f(), falls below
                                            // -consumed. For example, an offset of 900, size 100,
                                            // spacing 8 and f() 1000 leave 8, so a reverse scroll
                                            // of more than 8 triggers it.
                                            if (y.d_2.a(lastItem, result.c()) + itemSize + spacing - result.f() < -consumed) {
                                                val content = handles.l
                                                val size = handles.n
                                                for (index in 0 until size) {
                                                    (content[index] as e1_2.b_2).d()
                                                }
                                            }
                                        } else {
                                            val firstItem = sd.s_2.B(result.l()) as e0.l_2
                                            // Forward counterpart: with k() 1000 and an offset of
                                            // 960, 40 remains, so consuming 50 calls d() on every
                                            // handle, while consuming 30 does not.
                                            if (result.k() - y.d_2.a(firstItem, result.c()) < consumed) {
                                                val content = handles.l
                                                val size = handles.n
                                                for (index in 0 until size) {
                                                    (content[index] as e1_2.b_2).d()
                                                }
                                            }
                                        }
                                    }
                                }
                                // This is recorded on every applied step while prefetching is on,
                                // even when the item list is empty.
                                prefetchState.e = consumed
                            }
                        } else {
                            // Runs when no in-place result was usable; consumed and layoutInfo are
                            // read only after remeasurement.l(), from state.g and state.g(), and
                            // the prefetch steps then repeat on layoutInfo.
                            val remeasurement = state.j
                            if (remeasurement != null) {
                                remeasurement.l()
                            }
                            val consumed = pending - state.g
                            val layoutInfo = state.g()
                            if (prefetchingEnabled) {
                                val handles = prefetchState.b
                                if (!layoutInfo.l().isEmpty()) {
                                    val reverseDirection = consumed < 0.0f
                                    val indexToPredict = e0.a_2.b(layoutInfo, reverseDirection)
                                    val lineToPredict = e0.a_2.a(layoutInfo, reverseDirection)
                                    if (lineToPredict >= 0 && lineToPredict < layoutInfo.i()) {
                                        if (indexToPredict != prefetchState.a && indexToPredict >= 0) {
                                            if (prefetchState.c != reverseDirection) {
                                                val content = handles.l
                                                val size = handles.n
                                                for (index in 0 until size) {
                                                    (content[index] as e1_2.b_2).cancel()
                                                }
                                            }
                                            prefetchState.c = reverseDirection
                                            prefetchState.a = indexToPredict
                                            handles.j()
                                            val requests = prefetchScheduler.a(indexToPredict)
                                            handles.f(handles.n, requests)
                                        }
                                        if (reverseDirection) {
                                            val lastItem = sd.s_2.I(layoutInfo.l()) as e0.l_2
                                            val itemSize = (if (layoutInfo.c() == n1_2.Vertical) lastItem.a() and 0xffffffffL
                                                    else lastItem.a() shr 32).toInt()
                                            val spacing = layoutInfo.j()
                                            if (y.d_2.a(lastItem, layoutInfo.c()) + itemSize + spacing - layoutInfo.f() < -consumed) {
                                                val content = handles.l
                                                val size = handles.n
                                                for (index in 0 until size) {
                                                    (content[index] as e1_2.b_2).d()
                                                }
                                            }
                                        } else {
                                            val firstItem = sd.s_2.B(layoutInfo.l()) as e0.l_2
                                            if (layoutInfo.k() - y.d_2.a(firstItem, layoutInfo.c()) < consumed) {
                                                val content = handles.l
                                                val size = handles.n
                                                for (index in 0 until size) {
                                                    (content[index] as e1_2.b_2).d()
                                                }
                                            }
                                        }
                                    }
                                }
                                prefetchState.e = consumed
                            }
                        }
                    }
                    // A leftover above 0.5 is taken out of delta and cleared, so delta 10 with 3
                    // left returns -7; a leftover of 0.5 or less stays for the next call and
                    // counts as used.
                    if (!(Math.abs(state.g) <= 0.5f)) {
                        delta -= state.g
                        state.g = 0.0f
                    }
                }
                return -delta
            }
        }
    }
}
