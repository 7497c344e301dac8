/*
 * Handles a dismiss request by closing only the first open layer among four visibility flags,
 * checked in a fixed priority order, and calls the outer dismiss callback only when all four are
 * false. Repeated presses therefore peel layers off one at a time: with the second and fourth
 * flags true, the first press clears the second, the next clears the fourth, and the third press
 * reaches the callback.
 */
package app.tv.series;

import androidx.compose.runtime.MutableState;
import kotlin.jvm.functions.Function0;
import kotlin.Unit;

public final /* synthetic */ class ExclusiveDismissAction implements Function0 {
    public final /* synthetic */ Function0 onDismiss;
    public final /* synthetic */ MutableState primaryVisible;
    public final /* synthetic */ MutableState secondaryVisible;
    public final /* synthetic */ MutableState tertiaryVisible;
    public final /* synthetic */ MutableState quaternaryVisible;

    public ExclusiveDismissAction(Function0 onDismiss, MutableState primaryVisible, MutableState secondaryVisible,
            MutableState tertiaryVisible, MutableState quaternaryVisible) {
        this.onDismiss = onDismiss;
        this.primaryVisible = primaryVisible;
        this.secondaryVisible = secondaryVisible;
        this.tertiaryVisible = tertiaryVisible;
        this.quaternaryVisible = quaternaryVisible;
    }

    @Override // functions.Function0
    public final Object invoke() {
        // The else-if chain means one call changes at most one flag, and each state must hold a
        // Boolean or the cast throws.
        if (((Boolean) this.primaryVisible.getValue()).booleanValue()) {
            this.primaryVisible.setValue(Boolean.FALSE);
        } else if (((Boolean) this.secondaryVisible.getValue()).booleanValue()) {
            this.secondaryVisible.setValue(Boolean.FALSE);
        } else if (((Boolean) this.tertiaryVisible.getValue()).booleanValue()) {
            this.tertiaryVisible.setValue(Boolean.FALSE);
        } else if (((Boolean) this.quaternaryVisible.getValue()).booleanValue()) {
            this.quaternaryVisible.setValue(Boolean.FALSE);
        } else {
            this.onDismiss.invoke();
        }
        return Unit.INSTANCE;
    }
}
