/*
 * Draws the welcome screen as a composable body: it holds two no-argument callbacks and, when
 * invoked with a composer, passes them in the same order to WelcomeScreenKt.WelcomeScreen. The
 * second invoke argument is only checked for null, through getClass, which throws on null.
 */
package actions;

import d1.l3_2;
import d1.q_2;

import kotlin.jvm.functions.Function2;

import kotlin.Unit;

public final class InvokeAction implements p_2 {
    public final kotlin.jvm.functions.Function0 onFirst;
    public final kotlin.jvm.functions.Function0 onSecond;

    /**
     * flags is accepted but not stored or read.
     */
    public InvokeAction(kotlin.jvm.functions.Function0 onFirst, kotlin.jvm.functions.Function0 onSecond, int flags) {
        this.onFirst = onFirst;
        this.onSecond = onSecond;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        int changed;
        q_2 composer = (q_2) obj;
        ((Integer) obj2).getClass();
        // The changed value is always l3_2.h(1), whatever the caller passes.
        changed = l3_2.h(1);
        WelcomeScreenKt.WelcomeScreen(this.onFirst, this.onSecond, composer, changed);
        return Unit.INSTANCE;
    }
}
