package app.livetv2;

public final class ForwardAction implements ee.a_2 {
    public final ee.a_2 action;
    public ForwardAction(ee.a_2 action) {
        this.action = action;
    }
    @Override
    public final Object invoke() {
        // Invokes the wrapped action and returns rd.s_2.a whatever the action returned.
        this.action.invoke();
        return rd.s_2.a;
    }
}
