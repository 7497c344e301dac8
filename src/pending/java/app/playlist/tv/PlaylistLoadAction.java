/*
 * Callback that marks a loading state, clears any earlier error and then launches a
 * PlaylistDeleteCoroutine on the given scope, built from the repository, the target PlaylistItem,
 * the scope, two w1.e0_2 controllers and three Compose states.
 */
package app.playlist.tv;

import com.selnetia.core_data.repository.playlist.PlaylistItem;
import com.selnetia.core_data.repository.playlist.PlaylistRepository;

public final class PlaylistLoadAction implements kotlin.jvm.functions.Function0<kotlin.Unit> {
    public final kotlinx.coroutines.CoroutineScope scope;
    public final androidx.compose.runtime.MutableState loadingState;
    public final androidx.compose.runtime.MutableState errorState;
    public final PlaylistRepository repository;
    public final PlaylistItem item;
    public final w1.e0_2 firstController;
    public final w1.e0_2 secondController;
    public final androidx.compose.runtime.MutableState firstState;
    public final androidx.compose.runtime.MutableState secondState;

    public PlaylistLoadAction(kotlinx.coroutines.CoroutineScope scope, androidx.compose.runtime.MutableState loadingState, androidx.compose.runtime.MutableState errorState, PlaylistRepository repository, PlaylistItem item, w1.e0_2 firstController, w1.e0_2 secondController, androidx.compose.runtime.MutableState firstState, androidx.compose.runtime.MutableState secondState) {
        this.scope = scope;
        this.loadingState = loadingState;
        this.errorState = errorState;
        this.repository = repository;
        this.item = item;
        this.firstController = firstController;
        this.secondController = secondController;
        this.firstState = firstState;
        this.secondState = secondState;
    }

    @Override
    public final kotlin.Unit invoke() {
        androidx.compose.runtime.MutableState loadingState = this.loadingState;
        // Set before the coroutine starts, so the state is true from the moment of the call; the
        // same state object is handed to the block below.
        PlaylistManagementTvScreenKt.setToggleState(loadingState, true);
        // The error is cleared at once on the calling thread, so a stale error from an earlier run
        // is gone before the new work is scheduled.
        this.errorState.setValue(null);
        kotlinx.coroutines.CoroutineScope scope = this.scope;
        PlaylistDeleteCoroutine block = new PlaylistDeleteCoroutine(this.repository, this.item, scope, this.firstController, this.secondController, loadingState, this.firstState, this.secondState);
        // launch returns at once with EmptyCoroutineContext and DEFAULT start, so the block runs
        // on the scope's own context and invoke returns Unit without waiting for it; cancelling
        // the scope cancels the block too.
        kotlinx.coroutines.BuildersKt.launch(scope, kotlin.coroutines.EmptyCoroutineContext.INSTANCE, kotlinx.coroutines.CoroutineStart.DEFAULT, (s, continuation) -> block.run(continuation));
        return kotlin.Unit.INSTANCE;
    }
}
