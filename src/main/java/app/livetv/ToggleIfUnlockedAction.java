/*
 * Flips a boolean Compose state on each call, unless the locked flag given at construction is
 * true, in which case it does nothing.
 */
package app.livetv;

public final class ToggleIfUnlockedAction implements kotlin.jvm.functions.Function0 {

    public final boolean locked;

    public final androidx.compose.runtime.MutableState state;

    public ToggleIfUnlockedAction(androidx.compose.runtime.MutableState state, boolean locked) {
        this.locked = locked;
        this.state = state;
    }

    @Override
    public final Object invoke() {
        if (!this.locked) {
            androidx.compose.runtime.MutableState state = this.state;
            // This reads and then writes the state, which must hold a non-null Boolean, because
            // null throws when unboxed. Two calls return it to its starting value.
            state.setValue(Boolean.valueOf(!((Boolean) state.getValue()).booleanValue()));
        }
        return kotlin.Unit.INSTANCE;
    }
}
