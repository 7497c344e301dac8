/*
 * Lifecycle observer that reacts only to ON_RESUME. When pendingState holds true, it passes
 * flagState and true to MoviesTvScreenKt.setFlagValue and sets shownState to true. All other
 * events, and a false pendingState, leave the state untouched.
 */
package app.tv.movies;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.lifecycle.LifecycleOwner;
import androidx.compose.runtime.MutableState;

public final class ResumeObserver implements LifecycleEventObserver {
    public final androidx.compose.runtime.MutableState pendingState;
    public final androidx.compose.runtime.MutableState flagState;
    public final androidx.compose.runtime.MutableState shownState;

    public ResumeObserver(androidx.compose.runtime.MutableState pendingState, androidx.compose.runtime.MutableState flagState, androidx.compose.runtime.MutableState shownState) {
        this.pendingState = pendingState;
        this.flagState = flagState;
        this.shownState = shownState;
    }

    @Override
    public final void onStateChanged(LifecycleOwner source, Lifecycle.Event event) {
        if (event == Lifecycle.Event.ON_RESUME) {
            // pendingState must hold a non-null Boolean, since the cast and unboxing throw on
            // null. The two writes match the selected-movie branch of PlayPauseAction.
            if (((Boolean) this.pendingState.getValue()).booleanValue()) {
                MoviesTvScreenKt.setFlagValue(this.flagState, true);
                this.shownState.setValue(Boolean.TRUE);
            }
        }
    }
}
