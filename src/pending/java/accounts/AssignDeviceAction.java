/*
 * Holds two no-argument callbacks and, when invoked with a composer and an Integer, passes them
 * straight to LoginTvScreenKt.LoginScreen and returns Unit.
 */
package accounts;

import d1.l3_2;

public final class AssignDeviceAction implements kotlin.jvm.functions.Function2 {
    public final kotlin.jvm.functions.Function0 onAction;
    public final kotlin.jvm.functions.Function0 onDismiss;

    public AssignDeviceAction(kotlin.jvm.functions.Function0 onAction, kotlin.jvm.functions.Function0 onDismiss, int changed) {
        this.onAction = onAction;
        this.onDismiss = onDismiss;
    }

    @Override
    public final Object invoke(Object param1, Object param2) {
        // param1 must be a d1.q_2 and param2 a non-null Integer, or the cast or the unboxing
        // throws.
        d1.q_2 composer = (d1.q_2) param1;
        ((Integer) param2).intValue();

        // Renders LoginScreen with a fixed l3_2.h(1); param2 and changed do not affect it.
        LoginTvScreenKt.LoginScreen(onAction, onDismiss, composer, l3_2.h(1));
        return kotlin.Unit.INSTANCE;
    }
}
