/*
 * Mirrors the lifecycle owner's started state into a Compose MutableState: true after ON_START,
 * false after ON_STOP. Composables reading visibleState recompose when the screen is shown or
 * hidden.
 */
package app.livetv2;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.lifecycle.LifecycleOwner;
import androidx.compose.runtime.MutableState;

public final class VisibilityLifecycleObserver implements LifecycleEventObserver {
    public final androidx.compose.runtime.MutableState visibleState;

    public VisibilityLifecycleObserver(androidx.compose.runtime.MutableState visibleState) {
        this.visibleState = visibleState;
    }

    @Override
    public final void onStateChanged(LifecycleOwner lifecycleOwner, Lifecycle.Event event) {
        // Ordinals 1 and 4 are ON_START and ON_STOP
        switch (event.ordinal()) {
            case 1:
                visibleState.setValue(Boolean.TRUE);
                break;
            case 4:
                visibleState.setValue(Boolean.FALSE);
                break;
            // Other events, including ON_RESUME and ON_PAUSE, leave the value unchanged.
            default:
                break;
        }
    }
}
