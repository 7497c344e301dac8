/*
 * Applies one progress report to the management activity on the UI thread, but only while the
 * activity is busy and the captured job is still its current, active import.
 */
package app.playlist.sync;

import com.selnetia.smartifyiptvplayer.presentation.playlist.PlaylistManagementActivity;

import kotlinx.coroutines.Job;

public final class PlaylistProgressUpdater implements Runnable {
    public final PlaylistManagementActivity activity;
    public final Job job;
    public final float progress;
    public final String message;

    public PlaylistProgressUpdater(PlaylistManagementActivity activity, Job job, float progress, String message) {
        this.activity = activity;
        this.job = job;
        this.progress = progress;
        this.message = message;
    }

    @Override
    public final void run() {
        int defaultInt = PlaylistManagementActivity.DEFAULT_INT;
        PlaylistManagementActivity activity = this.activity;
        if (activity.isBusy()) {
            Job job = this.job;
            // Compared by identity: a report from an earlier job that has since been replaced is
            // ignored even if that job is still running.
            if (job != null && job == activity.importJob && job.isActive()) {
                // Clamped into 0 to 1, so 1.3 is shown as 1.0 and -0.2 as 0.0.
                activity.setProgress(kotlin.ranges.RangesKt.coerceIn(progress, 0.0F, 1.0F));
                activity.setStatusMessage(message);
            }
        }
    }
}
