package app.playlist.ui;

public final class OverlayUpdateHandler implements ee.p_2 {
    public final oe.g0_2 scope;
    public final d1.e2_2 stateA;
    public final d1.e2_2 stateB;

    public OverlayUpdateHandler(oe.g0_2 scope, d1.e2_2 stateA, d1.e2_2 stateB) {
        this.scope = scope;
        this.stateA = stateA;
        this.stateB = stateB;
    }

    @Override
    public final Object invoke(Object o, Object o1) {
        float progress = (Float) o;
        String message = (String) o1;
        ve.c_2 context = oe.v0_2.a;
        pe.f_2 dispatcher = te.o_2.a;
        UpdateImportProgress block = new UpdateImportProgress(progress, message, stateA, stateB, null);
        // Each call launches a separate coroutine in the given scope. Calls are not merged.
        oe.e_2.c(scope, dispatcher, null, block, 2);
        return rd.s_2.a;
    }
}
