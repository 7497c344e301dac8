/*
 * Action that sets the held Compose state to null on each call and returns Unit, so the state must
 * accept a null value.
 */
package app.playlist.ui;

import androidx.compose.runtime.MutableState;
import kotlin.jvm.functions.Function0;
import kotlin.Unit;

public final class ClearValueAction implements a_2 {

    public final androidx.compose.runtime.MutableState state;

    public ClearValueAction(final androidx.compose.runtime.MutableState state) {
        this.state = state;
    }

    @Override
    public final Object invoke() {
        this.state.setValue(null);
        return Unit.INSTANCE;
    }
}
