/*
 * Action that sets a Boolean state to false and then, if the second state holds an o1_2 value,
 * calls d on it with null. It returns Unit.
 */
package app.playlist.ui;

import androidx.compose.runtime.MutableState;
import kotlin.jvm.functions.Function0;
import oe.o1_2;
import kotlin.Unit;

public final class ResetAndDismissAction implements a_2 {

    public final androidx.compose.runtime.MutableState flagState;
    public final androidx.compose.runtime.MutableState jobState;

    public ResetAndDismissAction(final androidx.compose.runtime.MutableState state, final androidx.compose.runtime.MutableState state2) {
        this.flagState = state;
        this.jobState = state2;
    }

    @Override
    public final Object invoke() {
        this.flagState.setValue(Boolean.FALSE);
        final o1_2 handle = (o1_2) this.jobState.getValue();
        // An empty state skips the call, so invoking this before anything is stored only clears
        // the flag; jobState keeps its value after d runs.
        if (handle != null) {
            handle.d(null);
        }
        return Unit.INSTANCE;
    }
}
