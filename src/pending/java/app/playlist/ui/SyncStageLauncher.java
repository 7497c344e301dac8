/*
 * Counterpart of StageProgressLauncher that launches UpdateXtreamCandidateProgress. Each call
 * unpacks the progress value, stage and count, builds the coroutine with the context and both
 * states, and launches it in the held scope with te.o_2.a as the launch context. It returns Unit
 * without waiting.
 */
package app.playlist.ui;

import android.content.Context;

import com.selnetia.core_data.xtream.repository.XtreamSyncStage;

import androidx.compose.runtime.MutableState;
import kotlin.jvm.functions.Function3;
import kotlinx.coroutines.CoroutineScope;
import kotlin.Unit;

public final class SyncStageLauncher implements Function3 {
    public final g0_2 scope;
    public final Context context;
    public final androidx.compose.runtime.MutableState progressState;
    public final androidx.compose.runtime.MutableState statusState;

    /**
     * The first state becomes the progress target and the second the status target; scope comes
     * last.
     */
    public SyncStageLauncher(final Context context, final androidx.compose.runtime.MutableState state, final androidx.compose.runtime.MutableState state2, final g0_2 scope) {
        this.scope = scope;
        this.context = context;
        this.progressState = state;
        this.statusState = state2;
    }

    @Override
    public final Object invoke(Object p1, Object p2, Object p3) {
        // The local names do not match their roles: pageIndex1 is the progress value, itemIndex
        // the stage and currentBucket the count, as their positions in the coroutine's arguments
        // show.
        final float pageIndex1 = (Float) p1;
        final XtreamSyncStage itemIndex = (XtreamSyncStage) p2;
        final int currentBucket = (Integer) p3;
        ve.c_2 defaultContext = oe.v0_2.a;
        pe.f_2 launchDispatcher = te.o_2.a;
        UpdateXtreamCandidateProgress updater = new UpdateXtreamCandidateProgress(
                context,
                itemIndex,
                currentBucket,
                pageIndex1,
                progressState,
                statusState,
                null);
        // Each call launches an independent coroutine, so this code does not order overlapping
        // updates to the two states.
        kotlinx.coroutines.BuildersKt.launch(scope, launchDispatcher, kotlinx.coroutines.CoroutineStart.DEFAULT, updater);
        return Unit.INSTANCE;
    }
}
