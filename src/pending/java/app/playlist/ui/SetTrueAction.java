/*
 * Each invoke sets a Boolean state to TRUE, with no condition and no callback, and returns
 * Unit.INSTANCE.
 */
package app.playlist.ui;

import androidx.compose.runtime.MutableState;
import kotlin.jvm.functions.Function0;
import kotlin.Unit;

public final class SetTrueAction implements a_2 {

    /**
     * This state is only written, never read, so its earlier value has no effect.
     */
    public final androidx.compose.runtime.MutableState flagState;

    public SetTrueAction(final androidx.compose.runtime.MutableState flagState) {
        this.flagState = flagState;
    }

    @Override
    public final Object invoke() {
        // Unconditional, so repeated calls leave the value TRUE.
        this.flagState.setValue(Boolean.TRUE);
        return Unit.INSTANCE;
    }
}
