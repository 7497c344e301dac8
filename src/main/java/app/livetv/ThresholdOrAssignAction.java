/*
 * One Function1 serves two uses, picked by kind. Kind 0 treats the argument as a Float and calls a
 * callback when it exceeds 25. Any other kind stores a Boolean argument into a Compose state.
 */
package app.livetv;

public final class ThresholdOrAssignAction implements kotlin.jvm.functions.Function1 {

    public final int kind;
    public final Object target;

    public ThresholdOrAssignAction(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final Object invoke(Object obj) {
        int kind = this.kind;
        Object target = this.target;
        switch (kind) {
            case 0:
                kotlin.jvm.functions.Function0 callback = (kotlin.jvm.functions.Function0) target;
                // Fires the callback only once the value passes 25.
                if (((Float) obj).floatValue() > 25.0f) {
                    callback.invoke();
                }
                return kotlin.Unit.INSTANCE;
            default:
                androidx.compose.runtime.MutableState state = (androidx.compose.runtime.MutableState) target;
                boolean value = ((Boolean) obj).booleanValue();
                // The argument must be a Boolean, and null would throw when it is unboxed.
                state.setValue(Boolean.valueOf(value));
                return kotlin.Unit.INSTANCE;
        }
    }
}
