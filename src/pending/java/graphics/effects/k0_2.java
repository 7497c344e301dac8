/*
 * Scroll handler for an m0_2 state. It takes a Float, applies its negation as a drag, and returns
 * the part it used with the sign flipped back. The delta is added to pending state.h. The code
 * tries to shift the last measured b0_2 result, and the approach result in state.c, by the rounded
 * amount; if that fails, it asks state.k to remeasure. Either path then updates the prefetch
 * strategy in state.a, starting, cancelling or calling d() on a prefetch handle in the direction
 * of travel. Up to half a pixel stays pending in state.h.
 */
package graphics.effects;

import app.compose.ui.e1_2;

import java.util.Collection;

import p2.u1_2;

public final class k0_2 implements kotlin.jvm.functions.Function1 {
    public final m0_2 l;

    public k0_2(m0_2 l) {
        this.l = l;
    }

    @Override
    public final Object invoke(Object o) {
        m0_2 state = this.l;
        n0_2 prefetchState = state.q;
        a_2 strategy = state.a;
        boolean prefetchEnabled = state.j;
        // The input is negated here and the result negated on return, so the body works in the
        // sign opposite to the caller's.
        float delta = -(Float) o;
        // Nothing is used and 0 is returned when d() is false for a negative delta or c() is false
        // for a positive one; a zero delta goes on.
        if (delta < 0.0F && !state.d() || delta > 0.0F && !state.c()) {
            delta = 0.0F;
        } else {
            // Pending scroll is expected to be within half a pixel on entry. If it isn't, a0.d_2.c
            // is called with a message and the work still continues.
            if (!(Math.abs(state.h) <= 0.5F)) {
                a0.d_2.c("entered drag with non-zero pending scroll");
            }
            boolean forward = true;
            state.d = true;
            // Scroll is applied only once the pending total exceeds half a pixel in size; for
            // example, 0.3 then 0.3 gives 0.6, which rounds to a step of 1.
            if (Math.abs(state.h += delta) > 0.5F) {
                float pending = state.h;
                int rounded = Math.round(pending);
                // Try to apply the scroll to the last measured result without a full remeasure
                b0_2 result = ((b0_2) state.f.getValue()).o(rounded, !state.b);
                // A null from o means the shift can't be applied to that result.
                if (result != null) {
                    // An approach result, when present, must also accept the shift. If it refuses,
                    // the main result is dropped too, so both go through remeasure.
                    b0_2 approach = state.c;
                    if (approach != null) {
                        b0_2 approachResult = approach.o(rounded, true);
                        if (approachResult != null) {
                            state.c = approachResult;
                        } else {
                            result = null;
                        }
                    }
                }
                if (result != null) {
                    state.g(result, state.b, true);
                    state.v_3.setValue(kotlin.Unit.INSTANCE);
                    // consumed is how much state.g took out of state.h; for example, pending 3.4
                    // with 0.4 left gives 3.0.
                    float consumed = pending - state.h;
                    if (prefetchEnabled) {
                        strategy.getClass();
                        if (!((Collection) result.l()).isEmpty()) {
                            // A negative consumed means forward travel; zero or positive sets
                            // forward to false.
                            if (!(consumed < 0.0F)) {
                                forward = false;
                            }
                            // a_2.a picks the index to prefetch from the layout and direction; an
                            // index outside 0 to i()-1 skips prefetch.
                            int index = a_2.a(result, forward);
                            if (index >= 0 && index < result.i()) {
                                // A new index starts a fresh prefetch through prefetchState.a. A
                                // change of direction first cancels the old handle and clears a
                                // and b.
                                if (index != strategy.a) {
                                    if (strategy.c != forward) {
                                        strategy.a = -1;
                                        e1_2.b_2 handle = strategy.b;
                                        if (handle != null) {
                                            handle.cancel();
                                        }
                                        strategy.b = null;
                                    }
                                    strategy.c = forward;
                                    strategy.a = index;
                                    strategy.b = prefetchState.a(index);
                                }
                                if (forward) {
                                    l_2 lastItem = sd.s_2.I(result.l());
                                    int spacing = result.j();
                                    int offset = lastItem.getOffset();
                                    // Going forward, d() is called on the handle when the space
                                    // past the last item is smaller than the scroll. For example,
                                    // j 100, offset 400, spacing 8 and f() 500 leave 8, which
                                    // triggers d() when consumed is -10.
                                    if (lastItem.j() + offset + spacing - result.f() < -consumed) {
                                        e1_2.b_2 handle = strategy.b;
                                        if (handle != null) {
                                            handle.d();
                                        }
                                    }
                                } else {
                                    l_2 firstItem = sd.s_2.B(result.l());
                                    // Going backward, the check compares k() minus the first
                                    // item's offset against consumed.
                                    if (result.k() - firstItem.getOffset() < consumed) {
                                        e1_2.b_2 handle = strategy.b;
                                        if (handle != null) {
                                            handle.d();
                                        }
                                    }
                                }
                            }
                        }
                        // consumed is recorded whenever prefetch is on, even when the item list is
                        // empty.
                        strategy.e = consumed;
                    }
                } else {
                    // With no shifted result, remeasurement runs when present, and the layout from
                    // state.j() then drives the same prefetch steps as the branch above.
                    u1_2 remeasurement = state.k;
                    if (remeasurement != null) {
                        remeasurement.l();
                    }
                    float consumed = pending - state.h;
                    x_2 layoutInfo = state.j();
                    if (prefetchEnabled) {
                        strategy.getClass();
                        if (!((Collection) layoutInfo.l()).isEmpty()) {
                            if (!(consumed < 0.0F)) {
                                forward = false;
                            }
                            int index = a_2.a(layoutInfo, forward);
                            if (index >= 0 && index < layoutInfo.i()) {
                                if (index != strategy.a) {
                                    if (strategy.c != forward) {
                                        strategy.a = -1;
                                        e1_2.b_2 handle = strategy.b;
                                        if (handle != null) {
                                            handle.cancel();
                                        }
                                        strategy.b = null;
                                    }
                                    strategy.c = forward;
                                    strategy.a = index;
                                    strategy.b = prefetchState.a(index);
                                }
                                if (forward) {
                                    l_2 lastItem = sd.s_2.I(layoutInfo.l());
                                    int spacing = layoutInfo.j();
                                    int offset = lastItem.getOffset();
                                    if (lastItem.j() + offset + spacing - layoutInfo.f() < -consumed) {
                                        e1_2.b_2 handle = strategy.b;
                                        if (handle != null) {
                                            handle.d();
                                        }
                                    }
                                } else {
                                    l_2 firstItem = sd.s_2.B(layoutInfo.l());
                                    if (layoutInfo.k() - firstItem.getOffset() < consumed) {
                                        e1_2.b_2 handle = strategy.b;
                                        if (handle != null) {
                                            handle.d();
                                        }
                                    }
                                }
                            }
                        }
                        strategy.e = consumed;
                    }
                }
            }
            // A remainder over half a pixel is taken off delta and cleared, so only the applied
            // part is reported; for example, delta 5 with 2 left returns -3. Half a pixel or less
            // stays pending in h and counts as used.
            if (!(Math.abs(state.h) <= 0.5F)) {
                delta -= state.h;
                state.h = 0.0F;
            }
        }
        return -delta;
    }
}
