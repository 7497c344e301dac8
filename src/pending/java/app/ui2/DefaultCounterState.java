/*
 * Span function that gives every item a span of 1 after casting the scope and unboxing the index.
 */
package app.ui2;

import kotlin.jvm.functions.Function2;

public final class DefaultCounterState implements Function2 {
    @Override
    public final Object invoke(Object obj, Object obj2) {
        SpanScope state = (SpanScope) obj;
        ((Number) obj2).intValue();
        return new GridItemSpan(1);
    }
}
