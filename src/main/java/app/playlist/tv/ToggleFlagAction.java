/*
 * Callback that flips a boolean Compose state while a second boolean state reads true, and
 * otherwise runs a fallback action.
 */
package app.playlist.tv;

public final class ToggleFlagAction implements kotlin.jvm.functions.Function0 {
    public final kotlin.jvm.functions.Function0 fallback;
    public final androidx.compose.runtime.MutableState flagState;
    public final androidx.compose.runtime.MutableState enabledState;

    public ToggleFlagAction(androidx.compose.runtime.MutableState flagState, androidx.compose.runtime.MutableState enabledState, kotlin.jvm.functions.Function0 fallback) {
        this.fallback = fallback;
        this.flagState = flagState;
        this.enabledState = enabledState;
    }

    @Override
    public final Object invoke() {
        androidx.compose.runtime.MutableState flagState = this.flagState;
        // Unboxing throws NullPointerException if either state holds null instead of a Boolean.
        boolean flag = (Boolean) flagState.getValue();
        androidx.compose.runtime.MutableState enabledState = this.enabledState;
        // Three cases: flag true and enabled gives false; flag false and enabled gives true;
        // enabled false runs the fallback and leaves the flag as it was, whatever its value.
        if (flag && (Boolean) enabledState.getValue()) {
            flagState.setValue(Boolean.FALSE);
        } else if ((Boolean) enabledState.getValue()) {
            flagState.setValue(Boolean.TRUE);
        } else {
            this.fallback.invoke();
        }
        return kotlin.Unit.INSTANCE;
    }
}
