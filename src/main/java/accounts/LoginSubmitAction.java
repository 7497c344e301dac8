/*
 * Validates the login form held in Compose state and then either reports the first problem or
 * starts the login request. The checks run in a fixed order: blank username, then blank password,
 * then email format. Only the first failing check launches its error coroutine through the
 * repository. Each rejection turns loading off. The accepted path leaves loading alone and passes
 * loadingState, the other states, scope and onLoginSuccess to loginRequestCoroutine, which runs on
 * the stored scope.
 */
package accounts;

import androidx.compose.material3.SnackbarHostState;

import android.content.Context;
import android.util.Patterns;

import androidx.compose.runtime.MutableState;

public final class LoginSubmitAction implements kotlin.jvm.functions.Function0<kotlin.Unit> {
    public final kotlinx.coroutines.CoroutineScope scope;
    public final androidx.compose.runtime.MutableState usernameState;
    public final androidx.compose.runtime.MutableState loadingState;
    public final SnackbarHostState repository;
    public final Context context;
    public final androidx.compose.runtime.MutableState passwordState;
    public final androidx.compose.runtime.MutableState rememberMeState;
    public final androidx.compose.runtime.MutableState devicesState;
    public final androidx.compose.runtime.MutableState screenState;
    public final kotlin.jvm.functions.Function0 onLoginSuccess;

    public LoginSubmitAction(kotlinx.coroutines.CoroutineScope scope, androidx.compose.runtime.MutableState usernameState, androidx.compose.runtime.MutableState loadingState,
                             SnackbarHostState repository, Context context, androidx.compose.runtime.MutableState passwordState,
                             androidx.compose.runtime.MutableState rememberMeState, androidx.compose.runtime.MutableState devicesState, androidx.compose.runtime.MutableState screenState,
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
    public final kotlin.Unit invoke() {
        if (kotlin.text.StringsKt.isBlank((String) usernameState.getValue())) {
            // Loading is cleared on every rejected path so the form does not stay busy after a
            // validation error.
            LoginTvScreenKt.setBooleanState(loadingState, false);
            kotlinx.coroutines.BuildersKt.launch(scope, kotlin.coroutines.EmptyCoroutineContext.INSTANCE, kotlinx.coroutines.CoroutineStart.DEFAULT, new app.signup.ShowEmailRequiredError(repository, context));
        } else if (kotlin.text.StringsKt.isBlank((String) passwordState.getValue())) {
            LoginTvScreenKt.setBooleanState(loadingState, false);
            kotlinx.coroutines.BuildersKt.launch(scope, kotlin.coroutines.EmptyCoroutineContext.INSTANCE, kotlinx.coroutines.CoroutineStart.DEFAULT, new app.signup.ShowPasswordRequiredError(repository, context));
        } else if (!Patterns.EMAIL_ADDRESS.matcher((String) usernameState.getValue()).matches()) {
            LoginTvScreenKt.setBooleanState(loadingState, false);
            kotlinx.coroutines.BuildersKt.launch(scope, kotlin.coroutines.EmptyCoroutineContext.INSTANCE, kotlinx.coroutines.CoroutineStart.DEFAULT, new app.signup.ShowEmailInvalidError(repository, context));
        } else {
            // The lambda ignores its scope argument and forwards its continuation c, so the
            // request runs as the body of this launched coroutine, and invoke returns before it
            // finishes.
            kotlinx.coroutines.BuildersKt.launch(scope, kotlin.coroutines.EmptyCoroutineContext.INSTANCE, kotlinx.coroutines.CoroutineStart.DEFAULT, (s, c) -> LoginRequestCoroutineKt.loginRequestCoroutine(context, usernameState, passwordState, rememberMeState,
                            scope, loadingState, devicesState, screenState, repository,
                            onLoginSuccess, c));
        }
        return kotlin.Unit.INSTANCE;
    }
}
