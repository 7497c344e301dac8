/*
 * Each invoke writes a captured String into a target state, unless a check state read through
 * PlaylistRefreshScreen.getBooleanState reports true. The check is made afresh on every call, so
 * the same instance can write on one call and skip the next.
 */
package app.playlist.ui;

import androidx.compose.runtime.MutableState;
import kotlin.jvm.functions.Function0;
import kotlin.Unit;

public final class ConditionalSetAction implements a_2 {
    public final String value;
    public final androidx.compose.runtime.MutableState checkState;
    public final androidx.compose.runtime.MutableState targetState;

    /**
     * Constructor order is value, check state, then target state.
     */
    public ConditionalSetAction(final String s, final androidx.compose.runtime.MutableState state, final androidx.compose.runtime.MutableState state2) {
        this.value = s;
        this.checkState = state;
        this.targetState = state2;
    }

    @Override
    public final Object invoke() {
        // Writes value only while the check state reads false. Otherwise the target keeps its
        // current value.
        if (!PlaylistRefreshScreen.getBooleanState(checkState)) {
            targetState.setValue(value);
        }
        // Unit.INSTANCE is returned whether or not the write happened.
        return Unit.INSTANCE;
    }
}
