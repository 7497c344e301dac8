/*
 * Receives a Float progress and a String message and launches an UpdateImportProgress coroutine in
 * the captured scope, which is given the two captured states along with both values.
 */
package app.playlist.ui;

public final class OverlayUpdateHandler implements kotlin.jvm.functions.Function2 {
    public final kotlinx.coroutines.CoroutineScope scope;
    public final androidx.compose.runtime.MutableState stateA;
    public final androidx.compose.runtime.MutableState stateB;

    public OverlayUpdateHandler(kotlinx.coroutines.CoroutineScope scope, androidx.compose.runtime.MutableState stateA, androidx.compose.runtime.MutableState stateB) {
        this.scope = scope;
        this.stateA = stateA;
        this.stateB = stateB;
    }

    @Override
    public final Object invoke(Object o, Object o1) {
        // Both arguments are cast directly, so a null progress throws when unboxed and a
        // non-String message throws ClassCastException.
        float progress = (Float) o;
        String message = (String) o1;
        ve.c_2 context = oe.v0_2.a;
        // The launch uses te.o_2.a as its context, not the value read into context just above.
        pe.f_2 dispatcher = te.o_2.a;
        UpdateImportProgress block = new UpdateImportProgress(progress, message, stateA, stateB, null);
        // Each call launches a separate coroutine in the given scope. Calls are not merged.
        kotlinx.coroutines.BuildersKt.launch(scope, dispatcher, kotlinx.coroutines.CoroutineStart.DEFAULT, block);
        return kotlin.Unit.INSTANCE;
    }
}
