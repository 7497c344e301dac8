/*
 * Action that writes false into a Boolean Compose state, then runs the wrapped a_2 action,
 * returning Unit whatever the action returns.
 */
package app.playlist.ui;

import androidx.compose.runtime.MutableState;
import kotlin.jvm.functions.Function0;
import kotlin.Unit;

public final class FlagFalseThenInvoke implements a_2 {
    public final a_2 action;
    public final androidx.compose.runtime.MutableState flagState;

    public FlagFalseThenInvoke(final a_2 function0, final androidx.compose.runtime.MutableState flagState) {
        this.action = function0;
        this.flagState = flagState;
    }

    @Override
    public final Object invoke() {
        // Clearing happens first, so if the action throws, the flag has still been set to false.
        flagState.setValue(Boolean.FALSE);
        action.invoke();
        return Unit.INSTANCE;
    }
}
