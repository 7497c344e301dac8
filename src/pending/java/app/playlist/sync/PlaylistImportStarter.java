package app.playlist.sync;

import android.content.Context;

import androidx.compose.runtime.MutableState;

import oe.o1_2;
import oe.u1_2;

public final class PlaylistImportStarter implements kotlin.jvm.functions.Function0 {
    public final kotlinx.coroutines.CoroutineScope scope;
    public final e2_2 stateA;
    public final e2_2 stateB;
    public final kotlin.jvm.functions.Function0 action;
    public final Context context;
    public final e2_2 stateC;
    public final e2_2 stateD;

    public PlaylistImportStarter(kotlinx.coroutines.CoroutineScope scope, e2_2 stateA, e2_2 stateB, kotlin.jvm.functions.Function0 action, Context context, e2_2 stateC, e2_2 stateD) {
        this.scope = scope;
        this.stateA = stateA;
        this.stateB = stateB;
        this.action = action;
        this.context = context;
        this.stateC = stateC;
        this.stateD = stateD;
    }

    @Override
    public final Object invoke() {
        e2_2 stateA = this.stateA;
        // Starts an import only when none is flagged as running and the stored job is absent or
        // fails its c() check.
        if (!(Boolean) stateA.getValue()) {
            e2_2 stateB = this.stateB;
            o1_2 value = (o1_2) stateB.getValue();
            if (value == null || !value.c()) {
                // The job is created lazily so it can be stored and the running flag set before it
                // starts. This means the coroutine never observes stale state.
                oe.i0_2 start = oe.i0_2.LAZY;
                ImportActionCoroutine block = new ImportActionCoroutine(action, context, stateC, stateD, stateA, stateB, null);
                u1_2 job = oe.e_2.c(scope, null, start, block, 1);
                stateB.setValue(job);
                stateA.setValue(Boolean.TRUE);
                job.start();
                return kotlin.Unit.INSTANCE;
            }
        }
        // Repeated calls while an import is running do nothing.
        return kotlin.Unit.INSTANCE;
    }
}
