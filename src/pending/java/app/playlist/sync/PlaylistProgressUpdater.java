package app.playlist.sync;

import com.selnetia.smartifyiptvplayer.presentation.playlist.PlaylistManagementActivity;

import oe.f2_2;
import oe.o1_2;

public final class PlaylistProgressUpdater implements Runnable {
    public final PlaylistManagementActivity activity;
    public final o1_2 job;
    public final float progress;
    public final String message;

    public PlaylistProgressUpdater(PlaylistManagementActivity activity, f2_2 job, float progress, String message) {
        this.activity = activity;
        this.job = job;
        this.progress = progress;
        this.message = message;
    }

    /**
     * Runs on the UI thread.
     */
    @Override
    public final void run() {
        int defaultInt = PlaylistManagementActivity.DEFAULT_INT;
        PlaylistManagementActivity activity = this.activity;
        // Drops the update unless the activity is busy and the captured job is still the current
        // importJob and passes c(). Late updates from a replaced or finished job are ignored this
        // way.
        if (activity.isBusy()) {
            o1_2 job = this.job;
            if (job != null && job == activity.importJob && job.c()) {
                activity.setProgress(je.h_2.b(progress, 0.0F, 1.0F));
                activity.setStatusMessage(message);
            }
        }
    }
}
