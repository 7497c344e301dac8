/*
 * Starts a playlist refresh only when the captured loading state reads false, launching a
 * PlaylistRefreshCoroutine in the captured scope. The coroutine receives the action, that same
 * loading state, the repository and three further states. Every invoke rechecks the state, so
 * calls made while it reads true do nothing.
 */
package app.playlist.tv;

import com.selnetia.core_data.repository.playlist.PlaylistRepository;

/**
 * This action never writes loadingState itself; it only passes it to the block.
 */
public final class LaunchIfNotLoadingAction implements kotlin.jvm.functions.Function0<kotlin.Unit> {
    public final kotlinx.coroutines.CoroutineScope scope;
    public final androidx.compose.runtime.MutableState loadingState;
    public final kotlin.jvm.functions.Function0 action;
    public final PlaylistRepository repository;
    public final androidx.compose.runtime.MutableState firstState;
    public final androidx.compose.runtime.MutableState secondState;
    public final androidx.compose.runtime.MutableState thirdState;

    public LaunchIfNotLoadingAction(kotlinx.coroutines.CoroutineScope scope, androidx.compose.runtime.MutableState loadingState, kotlin.jvm.functions.Function0 action, PlaylistRepository repository, androidx.compose.runtime.MutableState firstState, androidx.compose.runtime.MutableState secondState, androidx.compose.runtime.MutableState thirdState) {
        this.scope = scope;
        this.loadingState = loadingState;
        this.action = action;
        this.repository = repository;
        this.firstState = firstState;
        this.secondState = secondState;
        this.thirdState = thirdState;
    }

    @Override
    public final kotlin.Unit invoke() {
        // The value is cast to Boolean and unboxed, so a state holding null or a non-Boolean value
        // throws here instead of launching.
        androidx.compose.runtime.MutableState loadingState = this.loadingState;
        // Only start a new run while no load is in progress
        if (!(Boolean) loadingState.getValue()) {
            // A new block is built for each launch that passes the check, so no two runs share an
            // instance.
            PlaylistRefreshCoroutine block = new PlaylistRefreshCoroutine(this.action, loadingState, this.repository, this.firstState, this.secondState, this.thirdState, null);
            // The launch uses default start and adds nothing to the scope's context. invoke
            // returns Unit without waiting for the block to finish.
            kotlinx.coroutines.BuildersKt.launch(this.scope, kotlin.coroutines.EmptyCoroutineContext.INSTANCE, kotlinx.coroutines.CoroutineStart.DEFAULT, block);
        }
        return kotlin.Unit.INSTANCE;
    }
}
