package app.livetv2;

/**
 * Calls the wrapped action every time it is invoked. Nothing here limits it to one run.
 */
public final class RunOnceAction implements ee.a_2 {
    public final ee.a_2 action;
    public RunOnceAction(ee.a_2 action) {
        this.action = action;
    }
    @Override
    public final Object invoke() {
        this.action.invoke();
        return rd.s_2.a;
    }
}
