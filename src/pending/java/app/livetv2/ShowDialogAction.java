package app.livetv2;

public final class ShowDialogAction implements ee.a_2 {
    public final ee.a_2 onStart;
    public final oe.g0_2 scope;
    public final android.content.Context context;
    public final d1.e2_2 isVisible;
    public final d1.c2_2 itemSlot;
    public final d1.e2_2 loadingFlag;
    public ShowDialogAction(ee.a_2 onStart, oe.g0_2 scope, android.content.Context context, d1.e2_2 isVisible, d1.c2_2 itemSlot, d1.e2_2 loadingFlag) {
        this.onStart = onStart;
        this.scope = scope;
        this.context = context;
        this.isVisible = isVisible;
        this.itemSlot = itemSlot;
        this.loadingFlag = loadingFlag;
    }
    @Override
    public final Object invoke() {
        // onStart runs synchronously and finishes before the task is launched.
        this.onStart.invoke();
        ve.c_2 dispatcher = oe.v0_2.a;
        ve.b_2 coroutineContext = ve.b_2.n;
        // A new ToggleFavoriteTask is built on each call, so repeated invocations launch separate
        // tasks on the same scope.
        ToggleFavoriteTask block = new ToggleFavoriteTask(this.context, this.itemSlot, this.isVisible, this.loadingFlag, null);
        oe.e_2.c(this.scope, coroutineContext, null, block, 2);
        return rd.s_2.a;
    }
}
