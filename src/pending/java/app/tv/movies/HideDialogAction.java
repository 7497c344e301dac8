/*
 * On each invoke, writes FALSE into the state it holds and returns Unit.INSTANCE.
 */
package app.tv.movies;

import androidx.compose.runtime.MutableState;
import kotlin.jvm.functions.Function0;
import kotlin.Unit;

public final class HideDialogAction implements a_2 {
    public final androidx.compose.runtime.MutableState dialogState;

    public HideDialogAction(androidx.compose.runtime.MutableState dialogState) {
        this.dialogState = dialogState;
    }

    @Override
    public final Object invoke() {
        // setValue is called even when the value is already FALSE.
        this.dialogState.setValue(Boolean.FALSE);
        return Unit.INSTANCE;
    }
}
