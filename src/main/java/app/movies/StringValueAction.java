/*
 * On each call, reads a state's value, casts it to String and passes it to the callback, so the
 * value sent is the one current at call time; null passes through, and other types throw.
 */
package app.movies;

import androidx.compose.runtime.MutableState;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

public final class StringValueAction implements Function0<Unit> {
    public final MutableState $managerSelectId;
    public final Function1 $keyFrameAtMs;

    public StringValueAction(MutableState mutableState, Function1 function1) {
        this.$keyFrameAtMs = function1;
        this.$managerSelectId = mutableState;
    }

    @Override
    public final Unit invoke() {
        this.$keyFrameAtMs.invoke((String) this.$managerSelectId.getValue());
        return Unit.INSTANCE;
    }

}
