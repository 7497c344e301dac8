/*
 * Resets a group of three Compose states in one call: activeState becomes false and both value
 * states become null.
 */
package app.tv.movies;

import androidx.compose.runtime.MutableState;
import kotlin.jvm.functions.Function0;
import kotlin.Unit;

public final class ResetPlaybackState implements Function0<Unit> {
    public final androidx.compose.runtime.MutableState activeState;
    public final androidx.compose.runtime.MutableState firstValueState;
    public final androidx.compose.runtime.MutableState secondValueState;

    public ResetPlaybackState(androidx.compose.runtime.MutableState activeState, androidx.compose.runtime.MutableState firstValueState, androidx.compose.runtime.MutableState secondValueState) {
        this.activeState = activeState;
        this.firstValueState = firstValueState;
        this.secondValueState = secondValueState;
    }

    @Override
    public final Unit invoke() {
        // The same three writes, in the same order, as the open branch of PlayPauseAction, so both
        // paths leave the states in one shape.
        this.activeState.setValue(Boolean.FALSE);
        this.firstValueState.setValue(null);
        this.secondValueState.setValue(null);
        return Unit.INSTANCE;
    }
}
