package app.playlist.ui;

import androidx.compose.runtime.MutableState;
import kotlin.jvm.functions.Function1;
import kotlin.Unit;

public final class ProgressUpdater implements l_2 {
    public final androidx.compose.runtime.MutableState progressState;

    public ProgressUpdater(androidx.compose.runtime.MutableState progressState) {
        this.progressState = progressState;
    }

    @Override
    public final Object invoke(Object p1) {
        // The argument must be a non-null Float, or unboxing throws.
        PlaylistSetupScreenKt.setFloatState((Float) p1, progressState);
        return Unit.INSTANCE;
    }
}
