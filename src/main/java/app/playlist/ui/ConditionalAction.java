/*
 * Chooses between setting a flag and calling a fallback, based on two booleans fixed when the
 * action is built.
 */
package app.playlist.ui;

public final class ConditionalAction implements kotlin.jvm.functions.Function0 {
    public final boolean enabled;
    public final boolean active;
    public final kotlin.jvm.functions.Function0 fallback;
    public final androidx.compose.runtime.MutableState flagState;

    public ConditionalAction(boolean enabled, boolean active, kotlin.jvm.functions.Function0 fallback, androidx.compose.runtime.MutableState flagState) {
        this.enabled = enabled;
        this.active = active;
        this.fallback = fallback;
        this.flagState = flagState;
    }

    @Override
    public final Object invoke() {
        boolean enabled = this.enabled;
        // There are three cases: enabled and active sets flagState to true; enabled but not active
        // does nothing at all; not enabled calls fallback whatever active is.
        if (enabled && active) {
            Boolean value = Boolean.TRUE;
            this.flagState.setValue(value);
        } else if (!enabled) {
            fallback.invoke();
        }
        return kotlin.Unit.INSTANCE;
    }
}
