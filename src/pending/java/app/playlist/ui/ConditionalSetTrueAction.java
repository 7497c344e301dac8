/*
 * Action that sets a Boolean Compose state to true when the fixed enabled flag is true, and
 * otherwise does nothing. It returns Unit either way.
 */
package app.playlist.ui;

import androidx.compose.runtime.MutableState;
import kotlin.jvm.functions.Function0;
import kotlin.Unit;

public final class ConditionalSetTrueAction implements a_2 {
    public final boolean enabled;
    public final androidx.compose.runtime.MutableState flagState;

    public ConditionalSetTrueAction(final androidx.compose.runtime.MutableState state, final boolean enabled) {
        this.enabled = enabled;
        this.flagState = state;
    }

    @Override
    public final Object invoke() {
        // enabled is captured once, so an instance built with false never writes the state.
        if (this.enabled) {
            final Boolean value = Boolean.TRUE;
            this.flagState.setValue(value);
        }
        return Unit.INSTANCE;
    }
}
