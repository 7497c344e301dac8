/*
 * Each invoke sets a Boolean state to false, then runs a captured action, and returns
 * Unit.INSTANCE whatever the action returns.
 */
package app.playlist.ui;

import androidx.compose.runtime.MutableState;
import kotlin.jvm.functions.Function0;
import kotlin.Unit;

public final class FlagResetThenAction implements a_2 {
    public final a_2 action;
    public final androidx.compose.runtime.MutableState flagState;

    public FlagResetThenAction(final a_2 function0, final androidx.compose.runtime.MutableState state) {
        this.action = function0;
        this.flagState = state;
    }

    @Override
    public final Object invoke() {
        // The flag is cleared first, so the action already sees it false.
        this.flagState.setValue(Boolean.FALSE);
        // If the action throws, the flag still stays false because it was written first.
        this.action.invoke();
        return Unit.INSTANCE;
    }
}
