/*
 * Picks its behaviour by the kind given at construction. Kind 0 finishes the HomeActivity it
 * holds. Any kind other than 0 and 1 sets the held Compose boolean state to true. The target is
 * stored as Object and cast inside each branch, so a caller must pair each kind with the matching
 * target type, or the cast throws ClassCastException.
 */
package app.home2;

import com.selnetia.smartifyiptvplayer.presentation.home.HomeActivity;

import androidx.compose.runtime.MutableState;



public final class FinishOrFlagAction implements kotlin.jvm.functions.Function0<kotlin.Unit> {

    public FinishOrFlagAction(Object target, int i) {
        this.kind = i;
        this.target = target;
    }
    @Override
    public final kotlin.Unit invoke() {
        switch (this.kind) {
            case 0:
                ((HomeActivity) this.target).finish();
                return kotlin.Unit.INSTANCE;
            case 1:
                 // This kind invalidates a Compose UI node, a library lambda merged into this class.
                 throw new UnsupportedOperationException("kind " + this.kind + " is a Compose library lambda, not built here");
             default:
                 ((androidx.compose.runtime.MutableState) this.target).setValue(Boolean.TRUE);
                 return kotlin.Unit.INSTANCE;
         }
    }

    private final Object target;

    private final int kind;
}
