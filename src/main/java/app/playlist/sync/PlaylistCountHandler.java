/*
 * Receives an integer through a one-argument callback and, unless the management activity is busy,
 * launches EditPlaylistCoroutine with that integer in the activity's lifecycle scope.
 */
package app.playlist.sync;

import com.selnetia.smartifyiptvplayer.presentation.playlist.EditPlaylistCoroutineKt;
import com.selnetia.smartifyiptvplayer.presentation.playlist.PlaylistManagementActivity;

public final class PlaylistCountHandler implements kotlin.jvm.functions.Function1<Object, kotlin.Unit> {
    public final PlaylistManagementActivity activity;

    public PlaylistCountHandler(PlaylistManagementActivity activity) {
        this.activity = activity;
    }

    @Override
    public final kotlin.Unit invoke(Object o) {
        int count = (Integer) o;
        int defaultInt = PlaylistManagementActivity.DEFAULT_INT;
        PlaylistManagementActivity activity = this.activity;
        // The busy check comes before the launch, so calls made while busy are dropped, not
        // queued.
        if (!activity.isBusy()) {
            // The lifecycle scope ties the coroutine to the activity, so it is cancelled when the
            // activity is destroyed; EmptyCoroutineContext adds nothing, so it runs in the scope's
            // own context.
            kotlinx.coroutines.BuildersKt.launch(androidx.lifecycle.LifecycleOwnerKt.getLifecycleScope(activity), kotlin.coroutines.EmptyCoroutineContext.INSTANCE, kotlinx.coroutines.CoroutineStart.DEFAULT, (scope, continuation) -> EditPlaylistCoroutineKt.EditPlaylistCoroutine(activity, count, continuation));
        }
        return kotlin.Unit.INSTANCE;
    }
}
