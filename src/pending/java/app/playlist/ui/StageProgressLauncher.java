/*
 * Three-argument callback that launches a coroutine per call instead of writing state directly. It
 * unpacks a progress value, an XtreamSyncStage and a count. It then starts UpdateXtreamProgress
 * with the context and the two states in the held scope, passing te.o_2.a as the launch context.
 * It returns Unit without waiting for the coroutine.
 */
package app.playlist.ui;

import android.content.Context;

import com.selnetia.core_data.xtream.repository.XtreamSyncStage;

import androidx.compose.runtime.MutableState;
import kotlin.jvm.functions.Function3;
import kotlinx.coroutines.CoroutineScope;
import kotlin.Unit;

public final class StageProgressLauncher implements Function3 {
    public final g0_2 scope;
    public final Context context;
    public final androidx.compose.runtime.MutableState progressState;
    public final androidx.compose.runtime.MutableState statusState;

    public StageProgressLauncher(Context context, androidx.compose.runtime.MutableState progressState, androidx.compose.runtime.MutableState statusState, g0_2 scope) {
        this.scope = scope;
        this.context = context;
        this.progressState = progressState;
        this.statusState = statusState;
    }

    @Override
    public final Object invoke(Object p1, Object p2, Object p3) {
        // The casts run before the launch, so a null or wrongly typed argument throws here and
        // nothing is launched.
        float value = (Float) p1;
        XtreamSyncStage stage = (XtreamSyncStage) p2;
        int number = (Integer) p3;
        ve.c_2 defaultContext = oe.v0_2.a;
        pe.f_2 launchDispatcher = te.o_2.a;
        // The trailing null fills the coroutine's last constructor slot; the two states are passed
        // in progress-then-status order.
        UpdateXtreamProgress value1 = new UpdateXtreamProgress(
                context,
                stage,
                number,
                value,
                progressState,
                statusState,
                null
        );
        // Each call starts its own coroutine, and nothing here orders them, so several quick calls
        // may run their updates side by side.
        kotlinx.coroutines.BuildersKt.launch(scope, launchDispatcher, kotlinx.coroutines.CoroutineStart.DEFAULT, value1);
        return Unit.INSTANCE;
    }
}
