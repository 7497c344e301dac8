package app.home2;

import kotlinx.coroutines.Job;



/**
 * kind 0 works on the refresh job, 1 runs the target action, and any other value works on the node
 * from requireLayoutNode.
 */
public final class CancelJobAction implements kotlin.jvm.functions.Function0<kotlin.Unit> {

    public CancelJobAction(Object target, int i) {
        this.kind = i;
        this.target = target;
    }
    @Override
    public final kotlin.Unit invoke() {
        switch (this.kind) {
            case 0:
                Job job = ((HomeViewModel) this.target).refreshJob;

                // With no stored job the call returns without touching anything.
                if (job != null) {
                    job.cancel(null);
                }

                return kotlin.Unit.INSTANCE;
            case 1:
                kotlin.jvm.functions.Function0 action = (kotlin.jvm.functions.Function0) this.target;
                action.invoke();
                return kotlin.Unit.INSTANCE;
            default:
                // This kind invalidates a Compose UI node, a library lambda merged into this class.
                throw new UnsupportedOperationException("kind " + this.kind + " is a Compose library lambda, not built here");
        }
    }

    private final int kind;
    private final Object target;
}
