package accounts;

import d1.l3_2;

public final class AssignDeviceAction implements ee.p_2 {
    public final ee.a_2 onAction;
    public final ee.a_2 onDismiss;

    public AssignDeviceAction(ee.a_2 onAction, ee.a_2 onDismiss, int changed) {
        this.onAction = onAction;
        this.onDismiss = onDismiss;
    }

    @Override
    public final Object invoke(Object param1, Object param2) {
        d1.q_2 composer = (d1.q_2) param1;
        ((Integer) param2).intValue();

        // Renders LoginScreen with a fixed l3_2.h(1); param2 and changed do not affect it.
        LoginTvScreenKt.LoginScreen(onAction, onDismiss, composer, l3_2.h(1));
        return rd.s_2.a;
    }
}
