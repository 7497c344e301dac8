/*
 * Zero-argument callback that, each time it is invoked, launches a new coroutine on the captured
 * scope running a ConnectivityCheckContinuation built from the captured context, action and state.
 * The constructor stores all four values and invoke only reads them, so one instance can be
 * invoked repeatedly.
 */
package actions;

import android.content.Context;

import androidx.compose.runtime.MutableState;

import kotlinx.coroutines.CoroutineScope;

import kotlin.Unit;

public final class LaunchAction implements kotlin.jvm.functions.Function0<kotlin.Unit> {
    public final Context context;
    public final kotlin.jvm.functions.Function0 action;
    public final androidx.compose.runtime.MutableState state;
    public final g0_2 scope;

    /**
     * Stores the four arguments as given, with no null checks.
     */
    public LaunchAction(g0_2 coroutineScope, Context context, kotlin.jvm.functions.Function0 action, androidx.compose.runtime.MutableState mutableState) {
        this.scope = coroutineScope;
        this.context = context;
        this.action = action;
        this.state = mutableState;
    }

    @Override
    public final kotlin.Unit invoke() {
        g0_2 coroutineScope = this.scope;
        Context context = this.context;
        kotlin.jvm.functions.Function0 action = this.action;
        // The launch below uses EmptyCoroutineContext, which adds nothing to the scope's own
        // context, and DEFAULT start, which schedules the coroutine at once, so invoke returns
        // without waiting for it.
        androidx.compose.runtime.MutableState mutableState = this.state;
        // Hands context, action and state to a new ConnectivityCheckContinuation on the captured
        // scope through oe.e_2.c. invoke itself always returns Unit.INSTANCE.
        kotlinx.coroutines.BuildersKt.launch(coroutineScope, kotlin.coroutines.EmptyCoroutineContext.INSTANCE, kotlinx.coroutines.CoroutineStart.DEFAULT, new ConnectivityCheckContinuation(context, action, mutableState, null));
        return Unit.INSTANCE;
    }
}
