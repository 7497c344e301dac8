/*
 * A Runnable that pushes a progress update to a SplashActivity, setting its progress and its
 * subtitle message in one step.
 */
package app.coroutines;

import com.selnetia.smartifyiptvplayer.SplashActivity;

import ranges.FloatUtils;

public final class ProgressRunnable implements Runnable {
    public final SplashActivity activity;
    public final float progress;
    public final String message;
    public ProgressRunnable(SplashActivity splashActivity, float f, String message2) {
        this.activity = splashActivity;
        this.progress = f;
        this.message = message2;
    }
    @Override
    public final void run() {
        int i = SplashActivity.DEFAULT_VALUE;
        // The raw progress goes through FloatUtils.clamp with bounds 0 and 1 before it reaches
        // setProgress.
        float b = FloatUtils.clamp(this.progress, 0.0f, 1.0f);
        SplashActivity splashActivity = this.activity;
        splashActivity.setProgress(b);
        splashActivity.subtitle.setValue(this.message);
    }
}
