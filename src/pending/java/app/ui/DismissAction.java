/*
 * Callback that sets the visible state to true, calls e0_2.a on the stored e0_2, and then runs the
 * optional r3_2 callback. The state is written first, so it is already set if a later step throws.
 */
package app.ui;

import androidx.compose.runtime.MutableState;

import kotlin.Unit;

import s2.r3_2;

import w1.e0_2;

public final class DismissAction implements kotlin.jvm.functions.Function0<kotlin.Unit> {
    public final e0_2 state;
    public final r3_2 onDismiss;
    public final androidx.compose.runtime.MutableState visible;

    public DismissAction(e0_2 newState, r3_2 onDismiss, androidx.compose.runtime.MutableState state) {
        this.state = newState;
        this.onDismiss = onDismiss;
        this.visible = state;
    }

    @Override
    public final kotlin.Unit invoke() {
        androidx.compose.runtime.MutableState state = this.visible;
        state.setValue(Boolean.TRUE);
        e0_2.a(this.state);
        r3_2 onDismiss = this.onDismiss;
        // onDismiss may be null, in which case only the first two steps happen.
        if (onDismiss != null) {
            onDismiss.a();
        }
        return Unit.INSTANCE;
    }
}
