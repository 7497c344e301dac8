/*
 * Wraps another no-argument action and forwards each invoke to it, returning Unit whatever the
 * wrapped action returns.
 */
package app.series.ui;

public final class DelegatingAction implements kotlin.jvm.functions.Function0 {
    public final kotlin.jvm.functions.Function0 $closeAction;
    public DelegatingAction(kotlin.jvm.functions.Function0 closeAction) {
        this.$closeAction = closeAction;
    }
    @Override
    public Object invoke() {
        $closeAction.invoke();
        return kotlin.Unit.INSTANCE;
    }
}
