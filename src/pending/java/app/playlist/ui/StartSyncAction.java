/*
 * Action that clears one Boolean state, marks a second state as running, and launches
 * PlaylistImportRestart in the held scope with the context and the running state. It returns as
 * soon as the launch is made.
 */
package app.playlist.ui;

import android.content.Context;

import androidx.compose.runtime.MutableState;
import kotlin.jvm.functions.Function0;
import kotlinx.coroutines.CoroutineScope;
import kotlin.Unit;

public final class StartSyncAction implements a_2 {
    public final g0_2 scope;
    public final androidx.compose.runtime.MutableState flagState;
    public final androidx.compose.runtime.MutableState runningState;
    public final Context context;

    /**
     * The constructor takes the context first and the scope last, which differs from the field
     * order.
     */
    public StartSyncAction(final Context context, final androidx.compose.runtime.MutableState state, final androidx.compose.runtime.MutableState state2, final g0_2 coroutineScope) {
        this.scope = coroutineScope;
        this.flagState = state;
        this.runningState = state2;
        this.context = context;
    }

    @Override
    public final Object invoke() {
        final Boolean value = Boolean.FALSE;
        // Both states are set before the launch, so the running flag is already true by the time
        // the coroutine receives that state.
        this.flagState.setValue(value);
        final Boolean value2 = Boolean.TRUE;
        this.runningState.setValue(value2);
        kotlinx.coroutines.BuildersKt.launch(scope, kotlin.coroutines.EmptyCoroutineContext.INSTANCE, kotlinx.coroutines.CoroutineStart.DEFAULT, new PlaylistImportRestart(this.context, this.runningState, null));
        return Unit.INSTANCE;
    }
}
