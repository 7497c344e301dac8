/*
 * Sets one Boolean state to true and then another to false, in that order; if the same state
 * object is passed for both, it ends up false.
 */
package app.tv.series;

import androidx.compose.runtime.MutableState;
import kotlin.jvm.functions.Function0;
import kotlin.Unit;

public final /* synthetic */ class ShowAndHideFlagsAction implements Function0 {
    public final /* synthetic */ MutableState shown;
    public final /* synthetic */ MutableState hidden;

    public ShowAndHideFlagsAction(MutableState shown, MutableState hidden) {
        this.shown = shown;
        this.hidden = hidden;
    }

    @Override // functions.Function0
    public final Object invoke() {
        this.shown.setValue(Boolean.TRUE);
        this.hidden.setValue(Boolean.FALSE);
        return Unit.INSTANCE;
    }
}
