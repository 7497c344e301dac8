/*
 * Calls the wrapped action on every invocation, with no guard against repeats, and returns Unit in
 * place of the action's result.
 */
package app.livetv2;

public final class RunOnceAction implements kotlin.jvm.functions.Function0 {
    public final kotlin.jvm.functions.Function0 action;
    public RunOnceAction(kotlin.jvm.functions.Function0 action) {
        this.action = action;
    }
    @Override
    public final Object invoke() {
        this.action.invoke();
        return kotlin.Unit.INSTANCE;
    }
}
