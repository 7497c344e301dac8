/*
 * Holds a content lambda, a toggle callback and an enabled flag and forwards them with the
 * invoking composer to LoginTvScreenKt.ResetPasswordView, returning Unit.
 */
package accounts;

import d1.l3_2;

public final class ToggleDeviceAction implements kotlin.jvm.functions.Function2 {
    public final kotlin.jvm.functions.Function2 content;
    public final kotlin.jvm.functions.Function0 onToggle;
    public final boolean enabled;

    public ToggleDeviceAction(kotlin.jvm.functions.Function2 content, kotlin.jvm.functions.Function0 onToggle, boolean enabled, int changed) {
        this.content = content;
        this.onToggle = onToggle;
        this.enabled = enabled;
    }

    @Override
    public final Object invoke(Object param1, Object param2) {
        // param1 must be a d1.q_2 and param2 a non-null Integer, or the cast or the unboxing
        // throws.
        d1.q_2 composer = (d1.q_2) param1;
        ((Integer) param2).intValue();

        // Renders ResetPasswordView with a fixed l3_2.h(49); param2 and changed do not affect it.
        LoginTvScreenKt.ResetPasswordView(content, onToggle, enabled, composer, l3_2.h(49));
        return kotlin.Unit.INSTANCE;
    }
}
