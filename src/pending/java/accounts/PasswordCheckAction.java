package accounts;

import d1.l3_2;

public final class PasswordCheckAction implements ee.p_2 {
    public final String title;
    public final boolean visible;
    public final String message;
    public final ee.a_2 onConfirm;
    public final ee.a_2 onDismiss;

    public PasswordCheckAction(String title, boolean visible, String message, ee.a_2 onConfirm, ee.a_2 onDismiss, int changed) {
        this.title = title;
        this.visible = visible;
        this.message = message;
        this.onConfirm = onConfirm;
        this.onDismiss = onDismiss;
    }

    @Override
    public final Object invoke(Object param1, Object param2) {
        d1.q_2 composer = (d1.q_2) param1;
        ((Integer) param2).intValue();

        // Renders TerminateConfirmationDialog with a fixed l3_2.h(24577). visible is passed on
        // unchanged.
        DeviceLimitScreenKt.TerminateConfirmationDialog(
                title, visible, message, onConfirm, onDismiss,
                composer,
                l3_2.h(24577)
        );
        return rd.s_2.a;
    }
}
