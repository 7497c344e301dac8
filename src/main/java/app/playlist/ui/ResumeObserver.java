/*
 * A lifecycle observer that calls launchPlaylistImport with the same scope, flag, repository and
 * two states each time its owner resumes, all of them captured at construction.
 */
package app.playlist.ui;

import com.selnetia.core_data.repository.playlist.PlaylistRepository;

public final class ResumeObserver implements androidx.lifecycle.LifecycleEventObserver {
    public final kotlinx.coroutines.CoroutineScope scope;
    public final androidx.compose.runtime.MutableState flag;
    public final PlaylistRepository repository;
    public final androidx.compose.runtime.MutableState stateA;
    public final androidx.compose.runtime.MutableState stateB;

    public ResumeObserver(kotlinx.coroutines.CoroutineScope scope, androidx.compose.runtime.MutableState flag, PlaylistRepository repository, androidx.compose.runtime.MutableState stateA, androidx.compose.runtime.MutableState stateB) {
        this.scope = scope;
        this.flag = flag;
        this.repository = repository;
        this.stateA = stateA;
        this.stateB = stateB;
    }

    @Override
    public final void onStateChanged(androidx.lifecycle.LifecycleOwner source, androidx.lifecycle.Lifecycle.Event event) {
        // Only ON_RESUME acts and every other event is ignored; it fires after the first start and
        // again on each return to the foreground, so the import is launched once per resume, not
        // once per lifecycle.
        if (event == androidx.lifecycle.Lifecycle.Event.ON_RESUME) {
            PlaylistSetupScreenKt.launchPlaylistImport(scope, flag, repository, stateA, stateB);
        }
    }
}
