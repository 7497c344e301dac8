package app.movies;

import androidx.compose.runtime.MutableState;
import kotlin.jvm.functions.Function0;
import kotlin.Unit;

public final class ResetStateAction implements a_2 {
    public final e2_2 tip;
    public final e2_2 value;

    public ResetStateAction(e2_2 mutableState, e2_2 mutableState2) {
        this.tip = mutableState;
        this.value = mutableState2;
    }

    @Override
    public final Object invoke() {
        // Clears the flag first, then nulls the held value; both happen on every call.
        this.tip.setValue(false);
        this.value.setValue(null);
        return Unit.INSTANCE;
    }
}
