/*
 * Kind 0 sets stateTarget to true only while the flag state is false. Any other kind invokes the
 * Function0 held in stateTarget, passes its result to C on flagState and then to n8.t2_2.c, and
 * wraps the resulting long in o3.j.
 */
package app.playlist.ui;


public final class CompositeAction implements kotlin.jvm.functions.Function0 {
    public final int kind;
    /**
     * Both fields are plain Objects whose types depend on kind: kind 0 needs two MutableStates,
     * and other kinds need an r0.l_2 and a Function0.
     */
    public final Object flagState;
    public final Object stateTarget;

    public CompositeAction(int kind, Object flagState, Object stateTarget) {
        this.kind = kind;
        this.flagState = flagState;
        this.stateTarget = stateTarget;
    }

    @Override
    public final Object invoke() {
        switch (kind) {
            case 0:
                {
                    androidx.compose.runtime.MutableState flag = (androidx.compose.runtime.MutableState) this.flagState;
                    androidx.compose.runtime.MutableState stateTarget = (androidx.compose.runtime.MutableState) this.stateTarget;
                    // When the flag already reads true the action is skipped and stateTarget keeps
                    // its value.
                    if (!(Boolean) flag.getValue()) {
                        stateTarget.setValue(Boolean.TRUE);
                    }
                    return kotlin.Unit.INSTANCE;
                }
            default:
                {
                    long c = n8.t2_2.c(((r0.l_2) this.flagState).C((p2.y_2) ((kotlin.jvm.functions.Function0) this.stateTarget).invoke()));
                    return new o3.j(c);
                }
        }
    }
}
