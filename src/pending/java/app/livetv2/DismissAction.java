/*
 * Passes an empty string to onSubmit, discarding its result, and then hands store to w1.e0_2.a;
 * the submit callback always runs first.
 */
package app.livetv2;

public final class DismissAction implements kotlin.jvm.functions.Function0<kotlin.Unit> {
    public final kotlin.jvm.functions.Function1 onSubmit;
    public final w1.e0_2 store;
    public DismissAction(kotlin.jvm.functions.Function1 onSubmit, w1.e0_2 store) {
        this.onSubmit = onSubmit;
        this.store = store;
    }
    @Override
    public final kotlin.Unit invoke() {
        onSubmit.invoke("");
        w1.e0_2.a(store);
        return kotlin.Unit.INSTANCE;
    }
}
