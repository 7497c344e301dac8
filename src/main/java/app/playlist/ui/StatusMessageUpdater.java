/*
 * Three-argument progress callback that runs synchronously. It stores the progress value in one
 * Compose state. It then has PlaylistSetupScreenKt.getProgressMessage build a text from the
 * context, the sync stage and a count, and stores that text in a second state.
 */
package app.playlist.ui;

import android.content.Context;

import com.selnetia.core_data.xtream.repository.XtreamSyncStage;

import androidx.compose.runtime.MutableState;
import kotlin.jvm.functions.Function3;
import kotlin.Unit;

public final class StatusMessageUpdater implements Function3<Float, XtreamSyncStage, Integer, Unit> {
    public final Context context;
    public final androidx.compose.runtime.MutableState progressState;
    public final androidx.compose.runtime.MutableState statusState;

    public StatusMessageUpdater(final Context context, final androidx.compose.runtime.MutableState progressState, final androidx.compose.runtime.MutableState statusState) {
        this.context = context;
        this.progressState = progressState;
        this.statusState = statusState;
    }

    @Override
    public final Unit invoke(Float p1, XtreamSyncStage p2, Integer p3) {
        // All three arguments are unboxed or cast up front, so a null Float or Integer throws
        // before any state is written.
        final float value = p1;
        final XtreamSyncStage stage = p2;
        final int number = p3;
        PlaylistSetupScreenKt.setFloatState(value, progressState);
        final String itemKey = PlaylistSetupScreenKt.getProgressMessage(context, stage, number);
        statusState.setValue(itemKey);
        return Unit.INSTANCE;
    }
}
