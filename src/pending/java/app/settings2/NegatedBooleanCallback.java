/*
 * Sends the negation of a stored checked flag: invoke passes !checked to onCheckedChange, so true
 * sends false. Because checked is final, every call sends the same value.
 */
package app.settings2;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

import kotlin.Unit;

public final class NegatedBooleanCallback implements a_2 {
    public final l_2 onCheckedChange;
    public final boolean checked;

    public NegatedBooleanCallback(l_2 onCheckedChange, boolean checked) {
        this.onCheckedChange = onCheckedChange;
        this.checked = checked;
    }

    @Override
    public final Object invoke() {
        Boolean negated = !this.checked;
        this.onCheckedChange.invoke(negated);
        return Unit.INSTANCE;
    }
}
