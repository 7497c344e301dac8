/*
 * Action that writes false into its one Boolean Compose state on every call and returns Unit, so
 * calling it again changes nothing further.
 */
package app.playlist.ui;

import androidx.compose.runtime.MutableState;
import kotlin.jvm.functions.Function0;
import kotlin.Unit;

public final class SetFalseAction implements a_2 {

    public final androidx.compose.runtime.MutableState flagState;

    public SetFalseAction(final androidx.compose.runtime.MutableState flagState) {
        this.flagState = flagState;
    }

    @Override
    public final Object invoke() {
        this.flagState.setValue(Boolean.FALSE);
        return Unit.INSTANCE;
    }
}
