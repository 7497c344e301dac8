/*
 * Zero-argument callback that reads the code of a LanguageOption and passes it to onValue whenever
 * it runs.
 */
package app.settings2;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

import kotlin.Unit;

public final class ValueForwarder implements a_2 {
    public final l_2 onValue;
    public final LanguageOption source;

    public ValueForwarder(l_2 onValue, LanguageOption source) {
        this.onValue = onValue;
        this.source = source;
    }

    @Override
    public final Object invoke() {
        // The code is read at call time, not at construction.
        String code = this.source.code;
        // The result of onValue is discarded; invoke always returns Unit.
        this.onValue.invoke(code);
        return Unit.INSTANCE;
    }
}
