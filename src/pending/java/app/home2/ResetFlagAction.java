package app.home2;

import androidx.compose.runtime.MutableState;

import kotlin.jvm.functions.Function1;

/**
 * kind 0 refreshes the playlist, 1 sets the flag false, and any other value calls the target
 * function with null.
 */
public final class ResetFlagAction implements kotlin.jvm.functions.Function0 {

    public ResetFlagAction(Object target, int i) {
        this.kind = i;
        this.target = target;
    }

    @Override
    public final Object invoke() {
        switch (this.kind) {
            case 0:
                ((HomeViewModel) this.target).refreshPlaylist();
                return kotlin.Unit.INSTANCE;
            case 1:
                ((e2_2) this.target).setValue(Boolean.FALSE);
                return kotlin.Unit.INSTANCE;
             default:
                 l_2 function1 = (l_2) this.target;
                 function1.invoke(null);
                 return kotlin.Unit.INSTANCE;
         }
    }

    private final Object target;

    private final int kind;
}
