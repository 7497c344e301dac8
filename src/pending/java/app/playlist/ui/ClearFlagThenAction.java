/*
 * Action that sets a Boolean Compose state to false, then runs the wrapped a_2 action, and returns
 * Unit.
 */
package app.playlist.ui;

import androidx.compose.runtime.MutableState;
import kotlin.jvm.functions.Function0;
import kotlin.Unit;

public final class ClearFlagThenAction implements a_2 {
    public final a_2 action;
    public final androidx.compose.runtime.MutableState flagState;

    public ClearFlagThenAction(final a_2 function0, final androidx.compose.runtime.MutableState flagSetter) {
        this.action = function0;
        this.flagState = flagSetter;
    }

    @Override
    public final Object invoke() {
        final Boolean value = Boolean.FALSE;
        // The flag is cleared before the action runs, so the action already sees false.
        this.flagState.setValue(value);
        this.action.invoke();
        return Unit.INSTANCE;
    }
}
