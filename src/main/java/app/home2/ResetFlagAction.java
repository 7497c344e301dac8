/*
 * Callback keyed by kind. Kind 0 asks the view model to refresh its playlist. Kind 1 sets a
 * Compose boolean state to false. Any other kind calls a one-argument function with null.
 */
package app.home2;

import androidx.compose.runtime.MutableState;

import kotlin.jvm.functions.Function1;

public final class ResetFlagAction implements kotlin.jvm.functions.Function0<kotlin.Unit> {

    public ResetFlagAction(Object target, int i) {
        this.kind = i;
        this.target = target;
    }

    @Override
    public final kotlin.Unit invoke() {
        switch (this.kind) {
            case 0:
                ((HomeViewModel) this.target).refreshPlaylist();
                return kotlin.Unit.INSTANCE;
            case 1:
                ((androidx.compose.runtime.MutableState) this.target).setValue(Boolean.FALSE);
                return kotlin.Unit.INSTANCE;
             default:
                 Function1 function1 = (Function1) this.target;
                 // Null is the only argument this branch supplies, so the function receives no
                 // data from this class.
                 function1.invoke(null);
                 return kotlin.Unit.INSTANCE;
         }
    }

    private final Object target;

    private final int kind;
}
