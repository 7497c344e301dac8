/*
 * Launches a LayoutLineUtils coroutine for PlaylistUpdateActivity in the activity's lifecycle
 * scope, using the mode fixed at construction.
 */
package app.playlist.sync;

import com.selnetia.smartifyiptvplayer.presentation.playlist.PlaylistUpdateActivity;

public final class PlaylistUpdateLauncher implements kotlin.jvm.functions.Function0<kotlin.Unit> {
    public final PlaylistUpdateActivity activity;
    public final int mode;

    public PlaylistUpdateLauncher(PlaylistUpdateActivity activity, int mode) {
        this.activity = activity;
        this.mode = mode;
    }

    @Override
    public final kotlin.Unit invoke() {
        int unsetValue = PlaylistUpdateActivity.UNSET_VALUE;
        PlaylistUpdateActivity activity = this.activity;
        // There is no busy check or job tracking, so each call launches another coroutine; each is
        // cancelled when the activity's lifecycle ends.
        kotlinx.coroutines.BuildersKt.launch(androidx.lifecycle.LifecycleOwnerKt.getLifecycleScope(activity), kotlin.coroutines.EmptyCoroutineContext.INSTANCE, kotlinx.coroutines.CoroutineStart.DEFAULT, new LayoutLineUtils(activity, mode, null));
        return kotlin.Unit.INSTANCE;
    }
}
