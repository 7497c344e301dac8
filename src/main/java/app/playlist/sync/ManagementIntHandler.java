/*
 * Adapts a one-argument callback to PlaylistManagementActivity.refreshPlaylist, unboxing the
 * argument to an int before passing it on.
 */
package app.playlist.sync;

import com.selnetia.smartifyiptvplayer.presentation.playlist.PlaylistManagementActivity;

public final class ManagementIntHandler implements kotlin.jvm.functions.Function1<Object, kotlin.Unit> {
    public final PlaylistManagementActivity activity;

    public ManagementIntHandler(PlaylistManagementActivity activity) {
        this.activity = activity;
    }

    @Override
    public final kotlin.Unit invoke(Object o) {
        // The argument must be a non-null Integer; anything else throws before refreshPlaylist
        // runs.
        int value = (Integer) o;
        activity.refreshPlaylist(value);
        return kotlin.Unit.INSTANCE;
    }
}
