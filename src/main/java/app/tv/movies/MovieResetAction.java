/*
 * Resets the movies screen by raising two flags and then calling onReset with null.
 */
package app.tv.movies;

import androidx.compose.runtime.MutableState;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.Unit;

public final class MovieResetAction implements Function0 {
    public final /* synthetic */ MutableState flagState;
    public final /* synthetic */ MutableState stateB;

    public MovieResetAction(Function1 function1, MutableState mutableState, MutableState mutableState2) {
        this.onReset = function1;
        this.flagState = mutableState;
        this.stateB = mutableState2;
    }

    @Override // functions.Function0
    public final Unit invoke() {
        // flagState is set to true through MoviesTvScreenKt.setFlagValue, and stateB is written
        // directly. Both happen before onReset runs.
        MoviesTvScreenKt.setFlagValue(this.flagState, true);
        this.stateB.setValue(Boolean.TRUE);
        // onReset receives null, not an item.
        this.onReset.invoke(null);
        return Unit.INSTANCE;
    }

    public final /* synthetic */ Function1 onReset;
}
