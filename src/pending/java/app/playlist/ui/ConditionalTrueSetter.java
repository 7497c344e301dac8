/*
 * Action that writes true into a Boolean Compose state only when enabled was true at construction,
 * returning Unit in both cases.
 */
package app.playlist.ui;

import androidx.compose.runtime.MutableState;
import kotlin.jvm.functions.Function0;
import kotlin.Unit;

public final class ConditionalTrueSetter implements a_2 {
    public final boolean enabled;
    public final androidx.compose.runtime.MutableState flagState;

    public ConditionalTrueSetter(final androidx.compose.runtime.MutableState flagState, final boolean enabled) {
        this.enabled = enabled;
        this.flagState = flagState;
    }

    @Override
    public final Object invoke() {
        // Repeated calls leave the state at true, and no call of this action ever sets it to
        // false.
        if (this.enabled) {
            final Boolean value = Boolean.TRUE;
            this.flagState.setValue(value);
        }
        return Unit.INSTANCE;
    }
}
