/*
 * Deferred job that is built to be posted and run later. The mode fixed at construction decides
 * how run uses the stored context.
 */
package app.immersive;

import android.content.Context;

import y5.j;

public final class DelayedUiTask implements Runnable {
    public final int mode;
    public final Context context;

    /**
     * The constructor takes context first and mode second, the reverse of the field order.
     */
    public DelayedUiTask(Context context, int mode) {
        this.mode = mode;
        this.context = context;
    }

    @Override // java.lang.Runnable
    public final void run() {
        int mode = this.mode;
        Context context = this.context;
        // Mode 0 re-applies immersive mode; any other mode runs the profile installer.
        switch (mode) {
            case 0:
                // Mode 0 needs a FullscreenActivity as its context; any other Context makes this
                // cast throw ClassCastException.
                FullscreenActivity activity = (FullscreenActivity) context;
                int noFlags = FullscreenActivity.NO_FLAGS;
                activity.applyImmersiveMode();
                return;
            default:
                androidx.profileinstaller.c_2.b(context, new j(), androidx.profileinstaller.c_2.a, false);
                return;
        }
    }
}
