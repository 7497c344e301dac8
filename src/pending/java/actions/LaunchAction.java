package actions;

import android.content.Context;

import androidx.compose.runtime.MutableState;

import kotlinx.coroutines.CoroutineScope;

import kotlin.Unit;

public final class LaunchAction implements kotlin.jvm.functions.Function0 {
    public final Context context;
    public final kotlin.jvm.functions.Function0 action;
    public final e2_2 state;
    public final g0_2 scope;

    public LaunchAction(g0_2 coroutineScope, Context context, kotlin.jvm.functions.Function0 action, e2_2 mutableState) {
        this.scope = coroutineScope;
        this.context = context;
        this.action = action;
        this.state = mutableState;
    }

    @Override
    public final Object invoke() {
        g0_2 coroutineScope = this.scope;
        Context context = this.context;
        kotlin.jvm.functions.Function0 action = this.action;
        e2_2 mutableState = this.state;
        // Hands context, action and state to a new ConnectivityCheckContinuation on the captured
        // scope through oe.e_2.c. invoke itself always returns Unit.INSTANCE.
        oe.e_2.c(coroutineScope, null, null, new ConnectivityCheckContinuation(context, action, mutableState, null), 3);
        return Unit.INSTANCE;
    }
}
