/*
 * One Function0 handles two unrelated jobs, picked by kind. Kind 0 builds a Compose state seeded
 * with the window's current screen brightness and returns that state instead of Unit. Every other
 * kind closes a PlaylistManagementActivity without an exit animation.
 */
package app.livetv;

import android.app.Activity;
import android.view.Window;
import android.view.WindowManager;

import com.selnetia.smartifyiptvplayer.presentation.playlist.PlaylistManagementActivity;

public final class BrightnessOrFinishAction implements kotlin.jvm.functions.Function0 {

    public final Object target;
    public final int kind;

    public BrightnessOrFinishAction(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final Object invoke() {
        int kind = this.kind;
        Object target = this.target;
        switch (kind) {
            case 0:
                Window window = (Window) target;
                // Falls back to half brightness when the window has no positive value set.
                float brightness = 0.5f;
                if (window != null) {
                    WindowManager.LayoutParams attributes = window.getAttributes();
                    if (attributes != null) {
                        float f = attributes.screenBrightness;
                        // Brightness at or below zero is treated as unset, including the
                        // platform's -1 "no override" value. So a window at 0.8 yields 0.8, while
                        // -1 becomes null and leaves the 0.5 fallback.
                        Float valueOf = f > 0.0f ? Float.valueOf(f) : null;
                        if (valueOf != null) {
                            brightness = valueOf.floatValue();
                        }
                    }
                }
                // Structural equality means that writing an equal Float later does not count as a
                // change for readers of the state.
                return androidx.compose.runtime.SnapshotStateKt.mutableStateOf(brightness, androidx.compose.runtime.SnapshotStateKt.structuralEqualityPolicy());
            default:
                Activity activity = (PlaylistManagementActivity) target;
                activity.finish();
                // Passing 0 for both animation resources turns the transition off. It is called
                // right after finish() so that it applies to this close.
                activity.overridePendingTransition(0, 0);
                Object unit = kotlin.Unit.INSTANCE;
                return unit;
        }
    }
}
