/*
 * Captures the terminate-confirmation dialog's title, message, visibility flag and two callbacks,
 * and on each invocation passes them with the composer to
 * DeviceLimitScreenKt.TerminateConfirmationDialog, returning Unit.
 */
package accounts;

import d1.l3_2;

public final class PasswordCheckAction implements kotlin.jvm.functions.Function2 {
    public final String title;
    public final boolean visible;
    public final String message;
    public final kotlin.jvm.functions.Function0 onConfirm;
    public final kotlin.jvm.functions.Function0 onDismiss;

    /**
     * title and message are both Strings, so a swapped pair still compiles; the changed parameter
     * is accepted but not stored.
     */
    public PasswordCheckAction(String title, boolean visible, String message, kotlin.jvm.functions.Function0 onConfirm, kotlin.jvm.functions.Function0 onDismiss, int changed) {
        this.title = title;
        this.visible = visible;
        this.message = message;
        this.onConfirm = onConfirm;
        this.onDismiss = onDismiss;
    }

    @Override
    public final Object invoke(Object param1, Object param2) {
        // param2 is only unboxed, so it must be a non-null Integer.
        d1.q_2 composer = (d1.q_2) param1;
        ((Integer) param2).intValue();

        // Renders TerminateConfirmationDialog with a fixed l3_2.h(24577). visible is passed on
        // unchanged.
        DeviceLimitScreenKt.TerminateConfirmationDialog(
                title, visible, message, onConfirm, onDismiss,
                composer,
                l3_2.h(24577)
        );
        return kotlin.Unit.INSTANCE;
    }
}
