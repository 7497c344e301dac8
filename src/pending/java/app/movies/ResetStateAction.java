/*
 * Sets one state to false and then another to null, the same two writes as mode 0 of
 * AspectRatioAction. If the first write throws, the second is skipped.
 */
package app.movies;

import androidx.compose.runtime.MutableState;
import kotlin.jvm.functions.Function0;
import kotlin.Unit;

public final class ResetStateAction implements a_2 {
    public final androidx.compose.runtime.MutableState tip;
    public final androidx.compose.runtime.MutableState value;

    public ResetStateAction(androidx.compose.runtime.MutableState mutableState, androidx.compose.runtime.MutableState mutableState2) {
        this.tip = mutableState;
        this.value = mutableState2;
    }

    @Override
    public final Object invoke() {
        this.tip.setValue(false);
        this.value.setValue(null);
        return Unit.INSTANCE;
    }
}
