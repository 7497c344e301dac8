/*
 * Runs one of two actions chosen by the integer. Mode 0 launches the watch-now coroutine on a
 * MainActivity's lifecycle scope. Any other mode returns a Compose int state seeded from an
 * AudioManager's current stream volume.
 */
package app.coroutines;

import android.media.AudioManager;

import com.selnetia.smartifyiptvplayer.MainActivity;

import androidx.lifecycle.LifecycleOwnerKt;

import kotlinx.coroutines.BuildersKt;

import androidx.compose.runtime.SnapshotIntStateKt;

import kotlin.jvm.functions.Function0;

import kotlin.Unit;

public final class VolumeAction implements Function0 {
    public final int kind;
    public final Object coroutine;

    public VolumeAction(Object obj, int i) {
        this.kind = i;
        this.coroutine = obj;
    }

    @Override
    public final Object invoke() {
        switch (this.kind) {
            case 0:
                MainActivity mainActivity = (MainActivity) this.coroutine;
                int i = MainActivity.DEFAULT_FLAGS;
                BuildersKt.launch(LifecycleOwnerKt.getLifecycleScope(mainActivity), kotlin.coroutines.EmptyCoroutineContext.INSTANCE, kotlinx.coroutines.CoroutineStart.DEFAULT, new HandleWatchNowCoroutine(mainActivity, null));
                return Unit.INSTANCE;
            default:
                // The volume is read once, when the state is created. The returned state holds
                // that snapshot and is not updated by this code.
                return SnapshotIntStateKt.mutableIntStateOf(((AudioManager) this.coroutine).getStreamVolume(3));
        }
    }
}
