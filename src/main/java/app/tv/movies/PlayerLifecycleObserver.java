/*
 * Lifecycle observer that ties playback to the host lifecycle. On pause it pauses the MediaPlayer
 * held in playerState, and on stop it finishes the activity. All other events are ignored.
 */
package app.tv.movies;

import android.app.Activity;
import android.content.Context;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.lifecycle.LifecycleOwner;
import androidx.compose.runtime.MutableState;
import org.videolan.libvlc.MediaPlayer;

public final class PlayerLifecycleObserver implements LifecycleEventObserver {
    public final Context context;
    public final MutableState playerState;

    public PlayerLifecycleObserver(Context context, MutableState mutableState) {
        this.context = context;
        this.playerState = mutableState;
    }

    @Override // androidx.lifecycle.LifecycleEventObserver
    public final void onStateChanged(LifecycleOwner lifecycleOwner, Lifecycle.Event event) {
        if (event == Lifecycle.Event.ON_PAUSE) {
            MediaPlayer vLCVideoLayout = (MediaPlayer) this.playerState.getValue();
            // playerState may hold null; then the pause is skipped.
            if (vLCVideoLayout != null) {
                vLCVideoLayout.pause();
            }
        }
        if (event == Lifecycle.Event.ON_STOP) {
            Context context = this.context;
            // Only an Activity context is finished. Any other Context, such as an application
            // context, turns ON_STOP into a no-op.
            Activity activity = context instanceof Activity ? (Activity) context : null;
            if (activity != null) {
                activity.finish();
            }
        }
    }
}
