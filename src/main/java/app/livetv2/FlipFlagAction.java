/*
 * Flips a Boolean MutableState and runs onToggle only when the flag has just become true, so the
 * callback fires on alternate calls: false to true runs it, true to false does not.
 */
package app.livetv2;

public final class FlipFlagAction implements kotlin.jvm.functions.Function0 {
    public final kotlin.jvm.functions.Function0 onToggle;
    public final androidx.compose.runtime.MutableState flag;
    public FlipFlagAction(kotlin.jvm.functions.Function0 onToggle, androidx.compose.runtime.MutableState flag) {
        this.onToggle = onToggle;
        this.flag = flag;
    }
    @Override
    public final Object invoke() {
        // The state must hold a non-null Boolean, or unboxing fails.
        this.flag.setValue(Boolean.valueOf(!((Boolean)this.flag.getValue()).booleanValue()));
        if (((Boolean)this.flag.getValue()).booleanValue()) {
            this.onToggle.invoke();
        }
        return kotlin.Unit.INSTANCE;
    }
}
