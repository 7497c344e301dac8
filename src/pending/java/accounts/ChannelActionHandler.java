package accounts;

import d1.l3_2;

public final class ChannelActionHandler implements ee.p_2 {
    public final String email;
    public final ee.l_2 onEmailChange;
    public final String errorMessage;
    public final boolean isLoading;
    public final ee.a_2 onSubmit;
    public final ee.a_2 onDismiss;

    public ChannelActionHandler(String email, ee.l_2 onEmailChange, String errorMessage, boolean isLoading, ee.a_2 onSubmit, ee.a_2 onDismiss, int changed) {
        this.email = email;
        this.onEmailChange = onEmailChange;
        this.errorMessage = errorMessage;
        this.isLoading = isLoading;
        this.onSubmit = onSubmit;
        this.onDismiss = onDismiss;
    }

    @Override
    public final Object invoke(Object param1, Object param2) {
        d1.q_2 composer = (d1.q_2) param1;
        ((Integer) param2).intValue();

        // Renders TvForgotPasswordDialog from captured state with a fixed l3_2.h(24625). The
        // changed argument is not stored and does not affect the call.
        LoginTvScreenKt.TvForgotPasswordDialog(
                email, onEmailChange, errorMessage, isLoading, onSubmit, onDismiss,
                composer,
                l3_2.h(24625)
        );
        return rd.s_2.a;
    }
}
