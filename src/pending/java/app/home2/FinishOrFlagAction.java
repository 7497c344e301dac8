package app.home2;

import com.selnetia.smartifyiptvplayer.presentation.home.HomeActivity;

import d1.e2_2;

import r2.f0_2;
import r2.k_2;
import r2.k0_2;

import t0.n_2;

public final class FinishOrFlagAction implements ee.a_2 {

    public FinishOrFlagAction(Object target, int i) {
        this.kind = i;
        this.target = target;
    }
    @Override
    public final Object invoke() {
        // kind 0 finishes the home activity, 1 calls F on the node when node.F is false, and any
        // other value sets the flag true.
        switch (this.kind) {
            case 0:
                ((HomeActivity) this.target).finish();
                return rd.s_2.a;
            case 1:
                 f0_2 node = k_2.f((n_2) this.target);
                 if (!node.F) {
                     k0_2.a(node).F(node);
                 }
                 return rd.s_2.a;
             default:
                 ((e2_2) this.target).setValue(Boolean.TRUE);
                 return rd.s_2.a;
         }
    }

    private final Object target;

    private final int kind;
}
