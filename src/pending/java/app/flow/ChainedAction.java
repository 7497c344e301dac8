/*
 * Callback that first passes the held LanguageOption's code to the consumer and then invokes the
 * next callback. This order delivers the selection before the follow-up action runs.
 */
package app.flow;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

public final class ChainedAction implements a_2 {

    public ChainedAction(l_2 consumer,
                              LanguageOption option,
                              a_2 next) {
        this.consumer = consumer;
        this.source = option;
        this.next = next;
    }
    @Override
    public final Object invoke() {
        this.consumer.invoke(this.source.code);
        this.next.invoke();
        return kotlin.Unit.INSTANCE;
    }

    private final l_2 consumer;
    private final LanguageOption source;
    private final a_2 next;
}
