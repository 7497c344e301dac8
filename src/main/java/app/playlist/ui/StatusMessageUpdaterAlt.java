/*
 * Writes a progress value into one Compose state and a text into another. The text is built by
 * PlaylistSetupScreenKt.getProgressMessage from the context, stage and count. Its body matches
 * StatusMessageUpdater step for step.
 */
package app.playlist.ui;

import android.content.Context;

import com.selnetia.core_data.xtream.repository.XtreamSyncStage;

import androidx.compose.runtime.MutableState;
import kotlin.jvm.functions.Function3;
import kotlin.Unit;

public final class StatusMessageUpdaterAlt implements Function3<Float, XtreamSyncStage, Integer, Unit> {
    public final Context context;
    public final androidx.compose.runtime.MutableState progressState;
    public final androidx.compose.runtime.MutableState statusState;

    /**
     * The first state gets the progress value and the second gets the message text, so argument
     * order at the call site decides which state receives which.
     */
    public StatusMessageUpdaterAlt(final Context context, final androidx.compose.runtime.MutableState state, final androidx.compose.runtime.MutableState state2) {
        this.context = context;
        this.progressState = state;
        this.statusState = state2;
    }

    @Override
    public final Unit invoke(Float p1, XtreamSyncStage p2, Integer p3) {
        // A null Float or Integer fails on unboxing here, before either state changes.
        final float value = p1;
        final XtreamSyncStage stage = p2;
        final int number = p3;
        PlaylistSetupScreenKt.setFloatState(value, this.progressState);
        final String itemkey = PlaylistSetupScreenKt.getProgressMessage(context, stage, number);
        statusState.setValue(itemkey);
        return Unit.INSTANCE;
    }
}
