/*
 * Renders LoginView with login form values and handlers that are fixed at construction. Each call
 * takes the composer as its first argument, casts it to d1.q_2, and forwards every stored field to
 * LoginTvScreenKt.LoginView together with the value from l3_2.h(1576321). Since the fields are
 * final, every invocation renders the same username, password and rememberMe that were captured
 * when this object was built.
 */
package accounts;

import d1.l3_2;

public final class SyncActionHandler implements kotlin.jvm.functions.Function2 {
    public final String username;
    public final String password;
    public final kotlin.jvm.functions.Function1 onUsernameChange;
    public final kotlin.jvm.functions.Function1 onPasswordChange;
    public final boolean rememberMe;
    public final kotlin.jvm.functions.Function0 onLogin;
    public final kotlin.jvm.functions.Function0 onForgotPassword;
    public final kotlin.jvm.functions.Function0 onSignup;

    public SyncActionHandler(String username, String password, kotlin.jvm.functions.Function1 onUsernameChange, kotlin.jvm.functions.Function1 onPasswordChange, boolean rememberMe, kotlin.jvm.functions.Function0 onLogin, kotlin.jvm.functions.Function0 onForgotPassword, kotlin.jvm.functions.Function0 onSignup, int changed) {
        this.username = username;
        this.password = password;
        this.onUsernameChange = onUsernameChange;
        this.onPasswordChange = onPasswordChange;
        this.rememberMe = rememberMe;
        this.onLogin = onLogin;
        this.onForgotPassword = onForgotPassword;
        this.onSignup = onSignup;
    }

    @Override
    public final Object invoke(Object param1, Object param2) {
        // param1 must be a d1.q_2 and param2 an Integer; any other type fails with a
        // ClassCastException.
        d1.q_2 composer = (d1.q_2) param1;
        ((Integer) param2).intValue();

        LoginTvScreenKt.LoginView(
                username, password, onUsernameChange, onPasswordChange, rememberMe,
                onLogin, onForgotPassword, onSignup,
                composer,
                l3_2.h(1576321)
        );
        return kotlin.Unit.INSTANCE;
    }
}
