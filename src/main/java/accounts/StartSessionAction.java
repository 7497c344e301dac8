/*
 * Marks loading as on, launches showLoginSuccessCoroutine on the stored scope to show a success
 * message through the repository, then runs the callback straight away. Loading is never switched
 * off here.
 */
package accounts;

import androidx.compose.material3.SnackbarHostState;

import android.content.Context;

import androidx.compose.runtime.MutableState;

public final class StartSessionAction implements kotlin.jvm.functions.Function0<kotlin.Unit> {
    public final kotlinx.coroutines.CoroutineScope scope;
    public final kotlin.jvm.functions.Function0 callback;
    public final androidx.compose.runtime.MutableState loadingState;
    public final SnackbarHostState repository;
    public final Context context;

    public StartSessionAction(kotlinx.coroutines.CoroutineScope scope, kotlin.jvm.functions.Function0 callback, androidx.compose.runtime.MutableState loadingState, SnackbarHostState repository, Context context) {
        this.scope = scope;
        this.callback = callback;
        this.loadingState = loadingState;
        this.repository = repository;
        this.context = context;
    }

    @Override
    public final kotlin.Unit invoke() {
        LoginTvScreenKt.setBooleanState(loadingState, true);

        // launch returns as soon as the coroutine is scheduled, so the callback below may run
        // before the message has been shown.
        kotlinx.coroutines.BuildersKt.launch(scope, kotlin.coroutines.EmptyCoroutineContext.INSTANCE, kotlinx.coroutines.CoroutineStart.DEFAULT, (s, c) -> LoginRequestCoroutineKt.showLoginSuccessCoroutine(repository, context, c));

        callback.invoke();
        return kotlin.Unit.INSTANCE;
    }
}
