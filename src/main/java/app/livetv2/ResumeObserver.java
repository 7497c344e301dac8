/*
 * A lifecycle observer that, on each ON_RESUME event, builds a ChannelObserverCoroutine from two
 * LazyListStates, a FocusRequester, four MutableStates and two MutableIntStates and launches it on
 * the captured scope. The observer holds no state of its own and creates no holders; it passes on
 * the exact ones given to its constructor, so every launched coroutine works on the holders its
 * creator keeps.
 */
package app.livetv2;

public final class ResumeObserver implements androidx.lifecycle.LifecycleEventObserver {
    public final kotlinx.coroutines.CoroutineScope scope;
    public final androidx.compose.foundation.lazy.LazyListState scrollA;
    public final androidx.compose.foundation.lazy.LazyListState scrollB;
    public final androidx.compose.ui.focus.FocusRequester store;
    public final androidx.compose.runtime.MutableState isVisible;
    public final androidx.compose.runtime.MutableState isLoading;
    public final androidx.compose.runtime.MutableState isError;
    public final androidx.compose.runtime.MutableState hasFocus;
    public final androidx.compose.runtime.MutableIntState slotA;
    public final androidx.compose.runtime.MutableIntState slotB;
    public ResumeObserver(kotlinx.coroutines.CoroutineScope scope, androidx.compose.foundation.lazy.LazyListState scrollA, androidx.compose.foundation.lazy.LazyListState scrollB, androidx.compose.ui.focus.FocusRequester store, androidx.compose.runtime.MutableState isVisible, androidx.compose.runtime.MutableState isLoading, androidx.compose.runtime.MutableState isError, androidx.compose.runtime.MutableState hasFocus, androidx.compose.runtime.MutableIntState slotA, androidx.compose.runtime.MutableIntState slotB) {
        this.scope = scope;
        this.scrollA = scrollA;
        this.scrollB = scrollB;
        this.store = store;
        this.isVisible = isVisible;
        this.isLoading = isLoading;
        this.isError = isError;
        this.hasFocus = hasFocus;
        this.slotA = slotA;
        this.slotB = slotB;
    }
    // Launches the observer coroutine each time the lifecycle reaches ON_RESUME.
    @Override
    public final void onStateChanged(androidx.lifecycle.LifecycleOwner source, androidx.lifecycle.Lifecycle.Event event) {
        ChannelObserverCoroutine task;
        // Only ON_RESUME matters; pause, stop and every other event fall through with nothing
        // done.
        if (event == androidx.lifecycle.Lifecycle.Event.ON_RESUME) {
            task = new ChannelObserverCoroutine(this.scrollA, this.scrollB, this.store, this.isVisible, this.isLoading, this.isError, this.hasFocus, this.slotA, this.slotB);
            // The returned Job is neither kept nor cancelled here, so each resume starts another
            // coroutine next to any still running from an earlier one; EmptyCoroutineContext
            // leaves the scope's own context in force, and all of them end at the latest when the
            // scope is cancelled.
            kotlinx.coroutines.BuildersKt.launch(this.scope, kotlin.coroutines.EmptyCoroutineContext.INSTANCE, kotlinx.coroutines.CoroutineStart.DEFAULT, task);
        }
    }
}
