/*
 * Drives a Boolean MutableState together with a wrapped action, chosen by mode: mode 0 toggles the
 * flag and runs the action only on a false-to-true flip, while any other mode forces true and
 * always runs it.
 */
package app.livetv2;

public final class ToggleStateAction implements kotlin.jvm.functions.Function0 {
    public final int mode;
    public final kotlin.jvm.functions.Function0 action;
    public final androidx.compose.runtime.MutableState flag;
    public ToggleStateAction(kotlin.jvm.functions.Function0 action, androidx.compose.runtime.MutableState flag, int mode) {
        this.mode = mode;
        this.action = action;
        this.flag = flag;
    }
    @Override
    public final Object invoke() {
        switch (this.mode) {
            case 0:
                this.flag.setValue(Boolean.valueOf(!((Boolean)this.flag.getValue()).booleanValue()));
                if (((Boolean)this.flag.getValue()).booleanValue()) {
                    this.action.invoke();
                }
                return kotlin.Unit.INSTANCE;
            default:
                // The flag is written before the action runs, so the action already sees true; a
                // flag that was true stays true and the action still runs.
                this.flag.setValue(Boolean.TRUE);
                this.action.invoke();
                return kotlin.Unit.INSTANCE;
        }
    }
}
