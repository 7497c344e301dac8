/*
 * Single-argument callback that hands each progress value, together with the one Compose state it
 * holds, to PlaylistSetupScreenKt.setFloatState and returns Unit.
 */
package app.playlist.ui;

import androidx.compose.runtime.MutableState;
import kotlin.jvm.functions.Function1;
import kotlin.Unit;

public final class ProgressUpdater implements Function1<Float, Unit> {
    public final androidx.compose.runtime.MutableState progressState;

    public ProgressUpdater(androidx.compose.runtime.MutableState progressState) {
        this.progressState = progressState;
    }

    @Override
    public final Unit invoke(Float p1) {
        // p1 is auto-unboxed here, so a null value throws instead of reaching the state.
        PlaylistSetupScreenKt.setFloatState(p1, progressState);
        return Unit.INSTANCE;
    }
}
