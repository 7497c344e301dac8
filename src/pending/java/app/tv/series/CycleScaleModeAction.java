/*
 * Picks the next video scale mode from the current mode's ordinal, stores it in the shared state,
 * and then notifies a listener.
 */
package app.tv.series;

import app.livetv2.ContentScale;
import androidx.compose.runtime.MutableState;
import kotlin.jvm.functions.Function0;
import kotlin.Unit;

public final /* synthetic */ class CycleScaleModeAction implements Function0<kotlin.Unit> {
    public final /* synthetic */ Function0 onChanged;
    public final /* synthetic */ MutableState scaleMode;

    public CycleScaleModeAction(Function0 onChanged, MutableState scaleMode) {
        this.onChanged = onChanged;
        this.scaleMode = scaleMode;
    }

    @Override // functions.Function0
    public final kotlin.Unit invoke() {
        MutableState mutableState = this.scaleMode;
        // Ordinal 0 becomes Fill, ordinal 1 becomes Zoom, and any other ordinal becomes Fit.
        // Because the choice uses ordinals and not names, reordering the enum's constants changes
        // which mode follows which.
        int ordinal = ((ContentScale) mutableState.getValue()).ordinal();
        mutableState.setValue(ordinal != 0 ? ordinal != 1 ? ContentScale.Fit : ContentScale.Zoom : ContentScale.Fill);
        this.onChanged.invoke();
        return Unit.INSTANCE;
    }
}
