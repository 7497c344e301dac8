/*
 * Re-invokes the ControlButton composable with the captured item and its two actions, using the
 * Composer supplied by the runtime for this call. The change flags come from the value captured at
 * construction, with the lowest bit set before they pass through l3_2.h.
 */
package app.tv.series;

import androidx.compose.runtime.Composer;
import d1.l3_2;
import app.hash.d_2;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;
import kotlin.Unit;

public final /* synthetic */ class ContentSlotLambda implements Function2 {
    public final /* synthetic */ d_2 item;
    public final /* synthetic */ Function0 primaryAction;
    public final /* synthetic */ Function0 secondaryAction;
    public final /* synthetic */ int changed;

    public ContentSlotLambda(d_2 item, Function0 primaryAction, Function0 secondaryAction, int changed) {
        this.item = item;
        this.primaryAction = primaryAction;
        this.secondaryAction = secondaryAction;
        this.changed = changed;
    }

    @Override // functions.Function2
    public final Object invoke(Object composerObj, Object changedObj) {
        Composer composer = (Composer) composerObj;
        ((Integer) changedObj).intValue();
        // ORing in 1 forces the lowest bit of the captured flags on; a captured value of 6, for
        // example, becomes 7.
        int flags = l3_2.h(this.changed | 1);
        SeriesPlayerTvScreenKt.ControlButton(this.item, this.primaryAction, this.secondaryAction, composer, flags);
        return Unit.INSTANCE;
    }
}
