/*
 * Sets a panel's visibility flag to true and then runs the wrapped action, so the action already
 * sees the panel as visible; the flag stays set even if the action throws.
 */
package app.tv.series;

import androidx.compose.runtime.MutableState;
import kotlin.jvm.functions.Function0;
import kotlin.Unit;

public final /* synthetic */ class RevealPanelThenAction implements Function0 {
    public final /* synthetic */ Function0 action;
    public final /* synthetic */ MutableState panelVisible;

    public RevealPanelThenAction(Function0 action, MutableState panelVisible) {
        this.action = action;
        this.panelVisible = panelVisible;
    }

    @Override // functions.Function0
    public final Object invoke() {
        this.panelVisible.setValue(Boolean.TRUE);
        this.action.invoke();
        return Unit.INSTANCE;
    }
}
