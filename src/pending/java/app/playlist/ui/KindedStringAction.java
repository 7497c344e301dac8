/*
 * Action with two paths chosen by kind. Kind 0 treats target as a String and stores it in stateB
 * unless PlaylistSetupScreenKt.isChecked reports stateA as checked. Any other kind treats target
 * as a p_2 and calls it with the String values of stateA and stateB.
 */
package app.playlist.ui;

import androidx.compose.runtime.MutableState;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;
import kotlin.Unit;

public final class KindedStringAction implements a_2 {
    public final int kind;
    public final Object target;
    public final androidx.compose.runtime.MutableState stateA;
    public final androidx.compose.runtime.MutableState stateB;

    public KindedStringAction(final Object target, final androidx.compose.runtime.MutableState state, final androidx.compose.runtime.MutableState state2, final int kind) {
        this.kind = kind;
        this.target = target;
        this.stateA = state;
        this.stateB = state2;
    }

    @Override
    public final Object invoke() {
        switch (kind) {
            case 0: {
                // The type of target must match kind; a mismatch throws ClassCastException only
                // when invoke runs, not at construction.
                final String s = (String) target;
                if (!PlaylistSetupScreenKt.isChecked(stateA)) {
                    stateB.setValue(s);
                }
                return Unit.INSTANCE;
            }
            default:
                ((p_2) target).invoke((String) stateA.getValue(), (String) stateB.getValue());
                return Unit.INSTANCE;
        }
    }
}
