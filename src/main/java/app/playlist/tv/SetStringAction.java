/*
 * Zero-argument callback that writes a String captured at construction into a Compose state, so
 * repeated calls write the same value again.
 */
package app.playlist.tv;

public final class SetStringAction implements kotlin.jvm.functions.Function0 {
    public final String value;
    public final androidx.compose.runtime.MutableState state;

    public SetStringAction(String value, androidx.compose.runtime.MutableState state) {
        this.value = value;
        this.state = state;
    }

    @Override
    public final Object invoke() {
        String value = this.value;
        this.state.setValue(value);
        return kotlin.Unit.INSTANCE;
    }
}
