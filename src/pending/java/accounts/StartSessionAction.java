package accounts;

import a1.y4_2;

import android.content.Context;

import androidx.compose.runtime.MutableState;

public final class StartSessionAction implements kotlin.jvm.functions.Function0 {
    public final kotlinx.coroutines.CoroutineScope scope;
    public final kotlin.jvm.functions.Function0 callback;
    public final e2_2 loadingState;
    public final y4_2 repository;
    public final Context context;

    public StartSessionAction(kotlinx.coroutines.CoroutineScope scope, kotlin.jvm.functions.Function0 callback, e2_2 loadingState, y4_2 repository, Context context) {
        this.scope = scope;
        this.callback = callback;
        this.loadingState = loadingState;
        this.repository = repository;
        this.context = context;
    }

    @Override
    public final Object invoke() {
        // Loading is set before the coroutine is launched.
        LoginTvScreenKt.setBooleanState(loadingState, true);

        oe.e_2.c(scope, null, null, new ShowLoginSuccessCoroutine(repository, context, null), 3);

        // The callback runs as soon as the launch call returns.
        callback.invoke();
        return kotlin.Unit.INSTANCE;
    }
}
