package app.livetv2;

public final class ForwardAction implements kotlin.jvm.functions.Function0 {
    public final kotlin.jvm.functions.Function0 action;
    public ForwardAction(kotlin.jvm.functions.Function0 action) {
        this.action = action;
    }
    @Override
    public final Object invoke() {
        // Invokes the wrapped action and returns kotlin.Unit.INSTANCE whatever the action returned.
        this.action.invoke();
        return kotlin.Unit.INSTANCE;
    }
}
