/*
 * Callback keyed by kind. Kind 0 refreshes the view model's playlist. Kind 1 passes the current
 * wall-clock time in milliseconds to o on the target. Kind 2 calls f on the target's H field and
 * returns true. Any other kind returns whether a count read from the target is positive.
 */
package app.home2;

import d1.d2_2;

import t0.n_2;

import v.m3_2;

public final class ScopeDispatchAction implements kotlin.jvm.functions.Function0 {

    public ScopeDispatchAction(Object target, int i) {
        this.kind = i;
        this.target = target;
    }
    @Override
    public final Object invoke() {
        switch (this.kind) {
            case 0:
                ((HomeViewModel) this.target).refreshPlaylist();
                return kotlin.Unit.INSTANCE;
            case 1:
                ((d2_2) this.target).o(System.currentTimeMillis());
                return kotlin.Unit.INSTANCE;
            case 2:
                ((n_2) this.target).H.f();
                return Boolean.TRUE;
            default:
                // Returns a boxed Boolean. For example, a count of 0 gives false and 3 gives true.
                return ((m3_2) this.target).a.l() > 0;
        }
    }

    private final int kind;
    private final Object target;
}
