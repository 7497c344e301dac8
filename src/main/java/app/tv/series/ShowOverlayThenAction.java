/*
 * Marks an overlay as visible before running the wrapped action, so the action already sees the
 * flag as true; the flag stays set even if the action throws.
 */
package app.tv.series;

import androidx.compose.runtime.MutableState;
import kotlin.jvm.functions.Function0;
import kotlin.Unit;

public final /* synthetic */ class ShowOverlayThenAction implements Function0 {
    public final /* synthetic */ Function0 action;
    public final /* synthetic */ MutableState overlayVisible;

    public ShowOverlayThenAction(Function0 action, MutableState overlayVisible) {
        this.action = action;
        this.overlayVisible = overlayVisible;
    }

    @Override // functions.Function0
    public final Object invoke() {
        this.overlayVisible.setValue(Boolean.TRUE);
        this.action.invoke();
        return Unit.INSTANCE;
    }
}
