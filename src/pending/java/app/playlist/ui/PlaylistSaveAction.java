/*
 * Action that marks a load as in progress, clears any message, and then launches
 * PlaylistDeleteCoroutine in the held scope with the repository, the item and three states. It
 * returns right after launching, so the coroutine's work happens later. invoke itself never sets
 * loadingState back to false.
 */
package app.playlist.ui;

import com.selnetia.core_data.repository.playlist.PlaylistItem;
import com.selnetia.core_data.repository.playlist.PlaylistRepository;

import androidx.compose.runtime.MutableState;
import kotlin.jvm.functions.Function0;
import kotlinx.coroutines.CoroutineScope;
import kotlin.Unit;

public final class PlaylistSaveAction implements a_2 {
    public final g0_2 scope;
    public final androidx.compose.runtime.MutableState loadingState;
    public final androidx.compose.runtime.MutableState messageState;
    public final PlaylistRepository repository;
    public final PlaylistItem item;
    public final androidx.compose.runtime.MutableState resultState;
    public final androidx.compose.runtime.MutableState selectedState;

    public PlaylistSaveAction(g0_2 scope, androidx.compose.runtime.MutableState loadingState, androidx.compose.runtime.MutableState messageState, PlaylistRepository repository, PlaylistItem item, androidx.compose.runtime.MutableState resultState, androidx.compose.runtime.MutableState selectedState) {
        this.scope = scope;
        this.loadingState = loadingState;
        this.messageState = messageState;
        this.repository = repository;
        this.item = item;
        this.resultState = resultState;
        this.selectedState = selectedState;
    }

    @Override
    public final Object invoke() {
        // Both states are written before the launch, so the screen shows the loading flag and no
        // stale message while the coroutine starts.
        loadingState.setValue(Boolean.TRUE);
        messageState.setValue(null);
        // messageState is not handed to the coroutine, so this call gives it no way to write a
        // message.
        PlaylistDeleteCoroutine coroutine = new PlaylistDeleteCoroutine(
                repository,
                item,
                scope,
                loadingState,
                resultState,
                selectedState,
                null
        );
        // EmptyCoroutineContext adds nothing to the scope's own context, and
        // CoroutineStart.DEFAULT schedules the coroutine right away; each call starts a separate
        // coroutine.
        kotlinx.coroutines.BuildersKt.launch(scope, kotlin.coroutines.EmptyCoroutineContext.INSTANCE, kotlinx.coroutines.CoroutineStart.DEFAULT, coroutine);
        return Unit.INSTANCE;
    }
}
