/*
 * Returns a FullscreenActivity to immersive mode after the system UI appears. Each visibility
 * change that arrives with the fullscreen bit clear posts a mode-0 DelayedUiTask on the activity's
 * decor view, set to run 500 ms later.
 */
package app.immersive;

import android.app.Activity;
import android.view.View;

public final class ImmersiveVisibilityListener implements View.OnSystemUiVisibilityChangeListener {
    public final FullscreenActivity activity;

    public ImmersiveVisibilityListener(FullscreenActivity activity) {
        this.activity = activity;
    }

    @Override // android.view.View.OnSystemUiVisibilityChangeListener
    public final void onSystemUiVisibilityChange(int visibility) {
        int noFlags = FullscreenActivity.NO_FLAGS;
        // Fullscreen flag cleared: restore immersive mode after a short delay.
        if ((visibility & 4) == 0) {
            Activity activity = this.activity;
            activity.getWindow().getDecorView().postDelayed(new DelayedUiTask(activity, 0), 500L);
        }
    }
}
