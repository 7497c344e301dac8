/*
 * A no-argument callback whose three Object fields mean different things by kind l. For kind 0
 * they are a content state, an m0_2 and an e_2 scope. Otherwise they are an action and two Boolean
 * states. Each kind 0 call builds a new p_2, so nothing is kept between calls.
 */
package graphics.effects;

import androidx.compose.runtime.MutableState;
import d1.x0_2;

import app.compose.ui.h2_2;

public final class r_2 implements kotlin.jvm.functions.Function0 {
    public final int l;
    public final Object m;
    public final Object n;
    public final Object o;

    /**
     * The fields are cast only inside invoke, so a wrong type shows up as ClassCastException when
     * it is called, not when it is built.
     */
    public r_2(Object o1, Object o2, Object o3, int i) {
        l = i;
        m = o1;
        n = o2;
        o = o3;
    }

    @Override
    public final Object invoke() {
        switch (l) {
            // kind 0 builds a p_2 from the current content, the state and a key-index map.
            case 0:
                {
                    x0_2 contentState = (x0_2) this.m;
                    m0_2 state = (m0_2) this.n;
                    e_2 scope = (e_2) this.o;
                    k_2 value = (k_2) contentState.getValue();
                    // The same content value goes into both the map and the p_2, so both are built
                    // from a single read.
                    h2_2 keyIndexMap = new h2_2((je.f_2) state.e.e.getValue(), value);
                    return new p_2(state, value, scope, keyIndexMap);
                }
            default:
                {
                    kotlin.jvm.functions.Function0 action = (kotlin.jvm.functions.Function0) this.m;
                    androidx.compose.runtime.MutableState condition = (androidx.compose.runtime.MutableState) this.n;
                    androidx.compose.runtime.MutableState flag = (androidx.compose.runtime.MutableState) this.o;
                    // When condition is true, only the flag is set. The action runs only when
                    // condition is false.
                    if ((Boolean) condition.getValue()) {
                        flag.setValue(Boolean.TRUE);
                    } else {
                        action.invoke();
                    }
                    return kotlin.Unit.INSTANCE;
                }
        }
    }
}
