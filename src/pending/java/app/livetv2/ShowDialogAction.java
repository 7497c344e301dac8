/*
 * A callback that runs onStart and then launches a ToggleFavoriteTask on the captured coroutine
 * scope, built from the context, item slot, visibility holder and loading holder. It returns
 * without waiting for that task.
 */
package app.livetv2;

public final class ShowDialogAction implements kotlin.jvm.functions.Function0<kotlin.Unit> {
    public final kotlin.jvm.functions.Function0 onStart;
    public final kotlinx.coroutines.CoroutineScope scope;
    public final android.content.Context context;
    public final androidx.compose.runtime.MutableState isVisible;
    public final d1.c2_2 itemSlot;
    public final androidx.compose.runtime.MutableState loadingFlag;
    /**
     * No changed argument is taken. All six values are stored as given and reused on every
     * invocation.
     */
    public ShowDialogAction(kotlin.jvm.functions.Function0 onStart, kotlinx.coroutines.CoroutineScope scope, android.content.Context context, androidx.compose.runtime.MutableState isVisible, d1.c2_2 itemSlot, androidx.compose.runtime.MutableState loadingFlag) {
        this.onStart = onStart;
        this.scope = scope;
        this.context = context;
        this.isVisible = isVisible;
        this.itemSlot = itemSlot;
        this.loadingFlag = loadingFlag;
    }
    @Override
    public final kotlin.Unit invoke() {
        // onStart runs synchronously and finishes before the task is launched.
        this.onStart.invoke();
        ve.c_2 dispatcher = oe.v0_2.a;
        ve.b_2 coroutineContext = ve.b_2.n;
        // A new ToggleFavoriteTask is built on each call, so repeated invocations launch separate
        // tasks on the same scope.
        ToggleFavoriteTask block = new ToggleFavoriteTask(this.context, this.itemSlot, this.isVisible, this.loadingFlag, null);
        // launch returns without waiting for the task to finish, so invoke can hand back Unit
        // while the task is still running and writing to the shared holders.
        kotlinx.coroutines.BuildersKt.launch(this.scope, coroutineContext, kotlinx.coroutines.CoroutineStart.DEFAULT, block);
        return kotlin.Unit.INSTANCE;
    }
}
