/*
 * Each call writes false into the MutableState given to the constructor and returns Unit, so the
 * state ends false whatever it held before.
 */
package app.movies;

import androidx.compose.runtime.MutableState;
import kotlin.jvm.functions.Function0;
import kotlin.Unit;

public final class ClearStateAction implements a_2 {
    public final int tip;
    public final androidx.compose.runtime.MutableState type;

    /**
     * The caller keeps this same MutableState instance, so anything reading it sees the write made
     * in invoke.
     */
    public ClearStateAction(androidx.compose.runtime.MutableState mutableState, int i) {
        this.tip = i;
        this.type = mutableState;
    }

    @Override
    public final Object invoke() {
        // Both tip values do the same thing: the state is set to false.
        switch (this.tip) {
            case 0:
                this.type.setValue(false);
                return Unit.INSTANCE;
            default:
                this.type.setValue(false);
                return Unit.INSTANCE;
        }
    }
}
