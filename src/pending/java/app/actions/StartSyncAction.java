/*
 * Starts the terminate-device coroutine in the given scope when invoked, handing it the stored
 * context, both states and the result callback.
 */
package app.actions;

import android.content.Context;

import coroutines.CoroutineLauncher;
import kotlinx.coroutines.CoroutineScope;

import androidx.compose.runtime.MutableState;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

import kotlin.Unit;

public final class StartSyncAction implements Function0<kotlin.Unit> { public final CoroutineScope scope; public final Context context; public final MutableState coroutine; public final MutableState state; public final Function1 coroutine2;
    public StartSyncAction(CoroutineScope coroutineScope, Context context, MutableState coroutine, MutableState mutableState, Function1 function1) {
        this.scope = coroutineScope;
        this.context = context;
        this.coroutine = coroutine;
        this.state = mutableState;
        this.coroutine2 = function1;
    }
    @Override
    public final kotlin.Unit invoke() {
        // A new coroutine object is built on every call, so each invocation starts independent
        // work, and repeated clicks launch repeated requests.
        TerminateDeviceCoroutine Coroutine = new TerminateDeviceCoroutine(this.context, this.coroutine, this.state, this.coroutine2, null);
        // The launch returns at once, so the action does not wait for the coroutine to finish
        // before returning Unit.
        CoroutineLauncher.launch(this.scope, null, null, Coroutine, 3);
        return Unit.INSTANCE;
    }
}
