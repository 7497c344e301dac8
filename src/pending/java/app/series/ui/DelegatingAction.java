package app.series.ui;

/**
 * Runs closeAction on every call and discards its result.
 */
public final class DelegatingAction implements ee.a_2 {
    public final ee.a_2 $closeAction;
    public DelegatingAction(ee.a_2 closeAction) {
        this.$closeAction = closeAction;
    }
    @Override
    public Object invoke() {
        $closeAction.invoke();
        return rd.s_2.a;
    }
}
