/*
 * Re-invokes LanguageSelectorScreen.showLanguageDialog with the stored callback and consumer. It
 * passes its first argument cast to q_2 and a flags value derived from the stored flags.
 */
package app.flow;

import d1.l3_2;
import d1.q_2;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

public final class CollectStateStep implements p_2 {

    public CollectStateStep(a_2 beforeAction,
                                     l_2 consumer,
                                     int i) {
        this.beforeAction = beforeAction;
        this.consumer = consumer;
        this.flags = i;
    }
    @Override
    public final Object invoke(Object composerArg, Object changedArg) {
        q_2 composerImpl = (q_2) composerArg;
        ((Integer) changedArg).intValue();
        // The low bit is set before l3_2.h is applied. For example, stored flags of 6 become 7.
        int updatedFlags = l3_2.h(this.flags | 1);
        LanguageSelectorScreen.showLanguageDialog(this.beforeAction, this.consumer, composerImpl, updatedFlags);
        return kotlin.Unit.INSTANCE;
    }

    private final a_2 beforeAction;
    private final l_2 consumer;
    private final int flags;
}
