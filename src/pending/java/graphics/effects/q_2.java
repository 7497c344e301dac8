package graphics.effects;

import d1.e2_2;
import d1.h5_2;

import java.util.List;

public final class q_2 implements ee.a_2 {
    public final int l;
    public final e2_2 m;

    public q_2(e2_2 state, int i) {
        l = i;
        m = state;
    }

    @Override
    public final Object invoke() {
        switch (l) {
            case 0:
                return new k_2((ee.l_2) this.m.getValue());
            default:
                {
                    h5_2 state = this.m;
                    // Returns null when no state was given, otherwise the list held in the state.
                    return state != null ? (List) state.getValue() : null;
                }
        }
    }
}
