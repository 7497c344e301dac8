package app.playlist.ui;

import com.selnetia.core_data.repository.playlist.PlaylistRepository;

public final class ResumeObserver implements androidx.lifecycle.LifecycleEventObserver {
    public final oe.g0_2 scope;
    public final d1.e2_2 flag;
    public final PlaylistRepository repository;
    public final d1.e2_2 stateA;
    public final d1.e2_2 stateB;

    public ResumeObserver(oe.g0_2 scope, d1.e2_2 flag, PlaylistRepository repository, d1.e2_2 stateA, d1.e2_2 stateB) {
        this.scope = scope;
        this.flag = flag;
        this.repository = repository;
        this.stateA = stateA;
        this.stateB = stateB;
    }

    /**
     * Every ON_RESUME starts an import, including the first resume and each later return to the
     * foreground.
     */
    @Override
    public final void onStateChanged(androidx.lifecycle.LifecycleOwner source, androidx.lifecycle.Lifecycle.Event event) {
        // All other lifecycle events are ignored, so pausing or stopping does not touch the
        // running import.
        if (event == androidx.lifecycle.Lifecycle.Event.ON_RESUME) {
            PlaylistSetupScreenKt.launchPlaylistImport(scope, flag, repository, stateA, stateB);
        }
    }
}
