/*
 * Kinds 0 and 1 both call the target as a Function0, while any other kind stores
 * System.currentTimeMillis() in a MutableLongState target.
 */
package app.movies;

import androidx.compose.runtime.MutableLongState;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class VoidDispatchAction implements Function0 {
    public final int kind;
    public final Object $onAction;

    /**
     * Arguments come target first, then kind, and the target's type must match the kind or the
     * cast in invoke throws.
     */
    public VoidDispatchAction(Object target, int kind) {
        this.kind = kind;
        this.$onAction = target;
    }

    @Override
    public final Object invoke() {
        switch (this.kind) {
            case 0:
                ((Function0) this.$onAction).invoke();
                return Unit.INSTANCE;
            case 1:
                ((Function0) this.$onAction).invoke();
                return Unit.INSTANCE;
            default:
                ((MutableLongState) this.$onAction).setLongValue(System.currentTimeMillis());
                return Unit.INSTANCE;
        }
    }

}
