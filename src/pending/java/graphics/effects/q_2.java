/*
 * Supplies a value from the state m, chosen by l. Kind 0 wraps the Function1 held in m in a new
 * k_2 on every call. Other kinds return the List in m.
 */
package graphics.effects;

import androidx.compose.runtime.MutableState;

import java.util.List;

public final class q_2 implements kotlin.jvm.functions.Function0 {
    public final int l;
    public final androidx.compose.runtime.MutableState m;

    public q_2(androidx.compose.runtime.MutableState state, int i) {
        l = i;
        m = state;
    }

    @Override
    public final Object invoke() {
        switch (l) {
            case 0:
                // Kind 0 does not check m for null, so a null m throws here.
                return new k_2((kotlin.jvm.functions.Function1) this.m.getValue());
            default:
                {
                    MutableState state = this.m;
                    // Returns null when no state was given, otherwise the list held in the state.
                    return state != null ? (List) state.getValue() : null;
                }
        }
    }
}
