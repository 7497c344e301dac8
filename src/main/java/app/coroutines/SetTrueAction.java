/*
 * Sets the wrapped Compose state to true on every call, whatever its prior value, and returns
 * Unit.
 */
package app.coroutines;

import androidx.compose.runtime.MutableState;

import kotlin.jvm.functions.Function0;

import kotlin.Unit;

public final class SetTrueAction implements Function0 {
    public final MutableState flag;

    public SetTrueAction(MutableState mutableState) {
        this.flag = mutableState;
    }

    @Override
    public final Object invoke() {
        this.flag.setValue(Boolean.TRUE);
        return Unit.INSTANCE;
    }
}
