/*
 * Forwards progress reports, a Float fraction and a String message, from whatever thread calls it
 * to the UI thread, wrapped in a PlaylistProgressUpdater.
 */
package app.playlist.sync;

import com.selnetia.smartifyiptvplayer.presentation.playlist.PlaylistManagementActivity;

import kotlinx.coroutines.Job;

public final class PlaylistProgressHandler implements kotlin.jvm.functions.Function2 {
    public final PlaylistManagementActivity activity;

    public PlaylistProgressHandler(PlaylistManagementActivity activity) {
        this.activity = activity;
    }

    @Override
    public final Object invoke(Object o, Object o1) {
        float progress = (Float) o;
        String message = (String) o1;
        PlaylistManagementActivity activity = this.activity;
        // The import job is captured now, on the calling thread, so the updater can later check
        // whether this same job is still current and drop reports from a replaced or finished
        // import.
        Job job = activity.importJob;
        activity.runOnUiThread(new PlaylistProgressUpdater(activity, job, progress, message));
        return kotlin.Unit.INSTANCE;
    }
}
