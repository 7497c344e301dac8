package accounts;

import a1.y4_2;

import android.content.Context;
import android.util.Patterns;

import androidx.compose.runtime.MutableState;

public final class LoginSubmitAction implements kotlin.jvm.functions.Function0 {
    public final kotlinx.coroutines.CoroutineScope scope;
    public final e2_2 usernameState;
    public final e2_2 loadingState;
    public final y4_2 repository;
    public final Context context;
    public final e2_2 passwordState;
    public final e2_2 rememberMeState;
    public final e2_2 devicesState;
    public final e2_2 screenState;
    public final kotlin.jvm.functions.Function0 onLoginSuccess;

    public LoginSubmitAction(kotlinx.coroutines.CoroutineScope scope, e2_2 usernameState, e2_2 loadingState,
                             y4_2 repository, Context context, e2_2 passwordState,
                             e2_2 rememberMeState, e2_2 devicesState, e2_2 screenState,
                             kotlin.jvm.functions.Function0 onLoginSuccess) {
        this.scope = scope;
        this.usernameState = usernameState;
        this.loadingState = loadingState;
        this.repository = repository;
        this.context = context;
        this.passwordState = passwordState;
        this.rememberMeState = rememberMeState;
        this.devicesState = devicesState;
        this.screenState = screenState;
        this.onLoginSuccess = onLoginSuccess;
    }

    @Override
    public final Object invoke() {
        // Checks run in order: username, then password, then username format. The first failure
        // stops the chain.
        if (me.w_2.z((String) usernameState.getValue())) {
            // Each failure clears loading and launches its own message coroutine.
            LoginTvScreenKt.setBooleanState(loadingState, false);
            oe.e_2.c(scope, null, null,
                    new ShowUsernameRequiredCoroutine(repository, context, null), 3);
        } else if (me.w_2.z((String) passwordState.getValue())) {
            LoginTvScreenKt.setBooleanState(loadingState, false);
            oe.e_2.c(scope, null, null,
                    new ShowPasswordRequiredCoroutine(repository, context, null), 3);
        } else if (!Patterns.EMAIL_ADDRESS.matcher((String) usernameState.getValue()).matches()) {
            LoginTvScreenKt.setBooleanState(loadingState, false);
            oe.e_2.c(scope, null, null,
                    new ShowEmailInvalidCoroutine(repository, context, null), 3);
        } else {
            // loadingState is left as is here and handed to LoginRequestCoroutine along with
            // scope.
            oe.e_2.c(scope, null, null,
                    new LoginRequestCoroutine(context, usernameState, passwordState, rememberMeState,
                            scope, loadingState, devicesState, screenState, repository,
                            onLoginSuccess, null), 3);
        }
        return kotlin.Unit.INSTANCE;
    }
}
