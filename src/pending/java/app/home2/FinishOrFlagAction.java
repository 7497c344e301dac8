package app.home2;

import com.selnetia.smartifyiptvplayer.presentation.home.HomeActivity;

import androidx.compose.runtime.MutableState;

import r2.f0_2;
import r2.k_2;
import r2.k0_2;

import t0.n_2;

public final class FinishOrFlagAction implements kotlin.jvm.functions.Function0<kotlin.Unit> {

    public FinishOrFlagAction(Object target, int i) {
        this.kind = i;
        this.target = target;
    }
    @Override
    public final kotlin.Unit invoke() {
        // kind 0 finishes the home activity, 1 calls F on the node when node.F is false, and any
        // other value sets the flag true.
        switch (this.kind) {
            case 0:
                ((HomeActivity) this.target).finish();
                return kotlin.Unit.INSTANCE;
            case 1:
                 f0_2 node = k_2.f((n_2) this.target);
                 if (!node.F) {
                     k0_2.a(node).F(node);
                 }
                 return kotlin.Unit.INSTANCE;
             default:
                 ((androidx.compose.runtime.MutableState) this.target).setValue(Boolean.TRUE);
                 return kotlin.Unit.INSTANCE;
         }
    }

    private final Object target;

    private final int kind;
}
