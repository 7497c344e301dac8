/*
 * Captures the forgot-password dialog's email, error text, loading flag and three callbacks, then
 * replays them in the same order into LoginTvScreenKt.TvForgotPasswordDialog each time it is
 * invoked with a composer, returning Unit.
 */
package accounts;

import d1.l3_2;

public final class ChannelActionHandler implements kotlin.jvm.functions.Function2 {
    public final String email;
    public final kotlin.jvm.functions.Function1 onEmailChange;
    public final String errorMessage;
    public final boolean isLoading;
    public final kotlin.jvm.functions.Function0 onSubmit;
    public final kotlin.jvm.functions.Function0 onDismiss;

    /**
     * email and errorMessage are both Strings, and onSubmit and onDismiss share one type, so a
     * swapped argument still compiles; keep this order matched to the dialog call.
     */
    public ChannelActionHandler(String email, kotlin.jvm.functions.Function1 onEmailChange, String errorMessage, boolean isLoading, kotlin.jvm.functions.Function0 onSubmit, kotlin.jvm.functions.Function0 onDismiss, int changed) {
        this.email = email;
        this.onEmailChange = onEmailChange;
        this.errorMessage = errorMessage;
        this.isLoading = isLoading;
        this.onSubmit = onSubmit;
        this.onDismiss = onDismiss;
    }

    @Override
    public final Object invoke(Object param1, Object param2) {
        // A first argument that is not a d1.q_2 throws ClassCastException, and a null second
        // argument throws NullPointerException on unboxing.
        d1.q_2 composer = (d1.q_2) param1;
        ((Integer) param2).intValue();

        // Renders TvForgotPasswordDialog from captured state with a fixed l3_2.h(24625). The
        // changed argument is not stored and does not affect the call.
        LoginTvScreenKt.TvForgotPasswordDialog(
                email, onEmailChange, errorMessage, isLoading, onSubmit, onDismiss,
                composer,
                l3_2.h(24625)
        );
        return kotlin.Unit.INSTANCE;
    }
}
