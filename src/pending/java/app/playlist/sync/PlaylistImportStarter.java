/*
 * Starts a playlist import coroutine only when none is running. stateA is a running flag and
 * stateB holds the current job. invoke checks both, creates an ImportActionCoroutine from the
 * action, context and all four states, stores the job and sets the flag, and only then starts it.
 * A second call while the flag is true or the stored job blocks does nothing.
 */
package app.playlist.sync;

import android.content.Context;

import androidx.compose.runtime.MutableState;

import oe.o1_2;
import kotlinx.coroutines.Job;

public final class PlaylistImportStarter implements kotlin.jvm.functions.Function0<kotlin.Unit> {
    public final kotlinx.coroutines.CoroutineScope scope;
    public final androidx.compose.runtime.MutableState stateA;
    public final androidx.compose.runtime.MutableState stateB;
    public final kotlin.jvm.functions.Function0 action;
    public final Context context;
    public final androidx.compose.runtime.MutableState stateC;
    public final androidx.compose.runtime.MutableState stateD;

    public PlaylistImportStarter(kotlinx.coroutines.CoroutineScope scope, androidx.compose.runtime.MutableState stateA, androidx.compose.runtime.MutableState stateB, kotlin.jvm.functions.Function0 action, Context context, androidx.compose.runtime.MutableState stateC, androidx.compose.runtime.MutableState stateD) {
        this.scope = scope;
        this.stateA = stateA;
        this.stateB = stateB;
        this.action = action;
        this.context = context;
        this.stateC = stateC;
        this.stateD = stateD;
    }

    @Override
    public final kotlin.Unit invoke() {
        androidx.compose.runtime.MutableState stateA = this.stateA;
        // A true flag means an import is already underway, so the call returns without launching.
        if (!(Boolean) stateA.getValue()) {
            androidx.compose.runtime.MutableState stateB = this.stateB;
            o1_2 value = (o1_2) stateB.getValue();
            // When a job is stored, the result of its c() decides: true blocks a new launch, and
            // false or no job at all lets one start.
            if (value == null || !value.c()) {
                oe.i0_2 start = oe.i0_2.LAZY;
                ImportActionCoroutine block = new ImportActionCoroutine(action, context, stateC, stateD, stateA, stateB, null);
                // Launched LAZY so the job can be stored and the flag set before its body gets a
                // chance to run, and the coroutine sees both states already updated.
                Job job = kotlinx.coroutines.BuildersKt.launch(scope, kotlin.coroutines.EmptyCoroutineContext.INSTANCE, kotlinx.coroutines.CoroutineStart.LAZY, block);
                stateB.setValue(job);
                stateA.setValue(Boolean.TRUE);
                // Started only after both states are written.
                job.start();
                return kotlin.Unit.INSTANCE;
            }
        }
        return kotlin.Unit.INSTANCE;
    }
}
