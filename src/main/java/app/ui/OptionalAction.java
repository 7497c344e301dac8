/*
 * Callback that runs a wrapped action, with the branch code deciding whether a null action is
 * tolerated.
 */
package app.ui;

import kotlin.Unit;

public final class OptionalAction implements kotlin.jvm.functions.Function0 {
    public final int branch;
    public final kotlin.jvm.functions.Function0 action;

    public OptionalAction(int type, kotlin.jvm.functions.Function0 action) {
        this.branch = type;
        this.action = action;
    }

    @Override
    public final Object invoke() {
        switch (this.branch) {
            // Branch 0 skips a null action; every other branch calls it directly, so those
            // branches need a non-null action.
            case 0:
                kotlin.jvm.functions.Function0 action = this.action;
                if (action != null) {
                    action.invoke();
                }
                return Unit.INSTANCE;
            default:
                this.action.invoke();
                return Unit.INSTANCE;
        }
    }
}
