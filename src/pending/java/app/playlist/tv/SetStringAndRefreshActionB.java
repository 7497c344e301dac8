/*
 * Callback that stores a fixed String into a Compose state and afterwards calls w1.e0_2.a with the
 * stored controller.
 */
package app.playlist.tv;

public final class SetStringAndRefreshActionB implements kotlin.jvm.functions.Function0<kotlin.Unit> {
    public final String value;
    public final w1.e0_2 controller;
    public final androidx.compose.runtime.MutableState state;

    public SetStringAndRefreshActionB(String value, w1.e0_2 controller, androidx.compose.runtime.MutableState state) {
        this.value = value;
        this.controller = controller;
        this.state = state;
    }

    @Override
    public final kotlin.Unit invoke() {
        // The write comes before the call, so a sees the state already holding the new value.
        this.state.setValue(this.value);
        w1.e0_2.a(this.controller);
        return kotlin.Unit.INSTANCE;
    }
}
