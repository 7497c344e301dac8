package app.livetv2;

public final class ResumeObserver implements androidx.lifecycle.LifecycleEventObserver {
    public final kotlinx.coroutines.CoroutineScope scope;
    public final d0.m0_2 scrollA;
    public final d0.m0_2 scrollB;
    public final w1.e0_2 store;
    public final androidx.compose.runtime.MutableState isVisible;
    public final androidx.compose.runtime.MutableState isLoading;
    public final androidx.compose.runtime.MutableState isError;
    public final androidx.compose.runtime.MutableState hasFocus;
    public final d1.c2_2 slotA;
    public final d1.c2_2 slotB;
    public ResumeObserver(kotlinx.coroutines.CoroutineScope scope, d0.m0_2 scrollA, d0.m0_2 scrollB, w1.e0_2 store, androidx.compose.runtime.MutableState isVisible, androidx.compose.runtime.MutableState isLoading, androidx.compose.runtime.MutableState isError, androidx.compose.runtime.MutableState hasFocus, d1.c2_2 slotA, d1.c2_2 slotB) {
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
        LiveTvContentKt.ChannelObserverCoroutine task;
        // Every other lifecycle event is ignored, including pause and stop, so nothing here
        // cancels a coroutine launched on an earlier resume.
        if (event == androidx.lifecycle.Lifecycle.Event.ON_RESUME) {
            // A new coroutine is built on each resume and its job is discarded. Repeated resumes
            // may therefore leave several of these coroutines running at once.
            task = new LiveTvContentKt.ChannelObserverCoroutine(this.scrollA, this.scrollB, this.store, this.isVisible, this.isLoading, this.isError, this.hasFocus, this.slotA, this.slotB, null);
            kotlinx.coroutines.BuildersKt.launch(this.scope, kotlin.coroutines.EmptyCoroutineContext.INSTANCE, kotlinx.coroutines.CoroutineStart.DEFAULT, task);
        }
    }
}
