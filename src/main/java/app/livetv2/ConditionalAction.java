/*
 * Runs a wrapped no-argument action and returns Unit, with a mode that only decides null handling:
 * mode 0 invokes the action directly, while any other mode first checks it for null.
 */
package app.livetv2;

public final class ConditionalAction implements kotlin.jvm.functions.Function0 {
    public final int mode;
    public final kotlin.jvm.functions.Function0 action;
    public ConditionalAction(int mode, kotlin.jvm.functions.Function0 action) {
        this.mode = mode;
        this.action = action;
    }
    @Override
    public final Object invoke() {
        switch (this.mode) {
            case 0:
                // A null action in this branch throws NullPointerException.
                this.action.invoke();
                return kotlin.Unit.INSTANCE;
            default:
                if (this.action != null) {
                    this.action.invoke();
                }
                return kotlin.Unit.INSTANCE;
        }
    }
}
