/*
 * Lifecycle observer that, on each ON_RESUME event, calls
 * PlaylistManagementTvScreenKt.launchInCoroutine with the scope, two w1.e0_2 controllers, the
 * PlaylistRepository and three Compose states captured at construction. Other lifecycle events are
 * ignored. Because it reacts to every resume, coming back to the screen runs that call again, and
 * an observer added to an owner that is already resumed gets ON_RESUME once on registration. Each
 * registered instance reacts separately.
 */
package app.playlist.tv;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.lifecycle.LifecycleOwner;
import com.selnetia.core_data.repository.playlist.PlaylistRepository;

public final class ResumeReloadObserver implements LifecycleEventObserver {
    public final kotlinx.coroutines.CoroutineScope scope;
    public final w1.e0_2 firstController;
    public final w1.e0_2 secondController;
    public final androidx.compose.runtime.MutableState firstState;
    public final PlaylistRepository repository;
    public final androidx.compose.runtime.MutableState secondState;
    public final androidx.compose.runtime.MutableState thirdState;

    public ResumeReloadObserver(kotlinx.coroutines.CoroutineScope scope, w1.e0_2 firstController, w1.e0_2 secondController, androidx.compose.runtime.MutableState firstState, PlaylistRepository repository, androidx.compose.runtime.MutableState secondState, androidx.compose.runtime.MutableState thirdState) {
        this.scope = scope;
        this.firstController = firstController;
        this.secondController = secondController;
        this.firstState = firstState;
        this.repository = repository;
        this.secondState = secondState;
        this.thirdState = thirdState;
    }

    @Override
    public final void onStateChanged(LifecycleOwner owner, Lifecycle.Event event) {
        // Identity comparison is enough here because Lifecycle.Event is an enum.
        if (event == Lifecycle.Event.ON_RESUME) {
            PlaylistManagementTvScreenKt.launchInCoroutine(this.scope, this.firstController, this.secondController, this.firstState, this.repository, this.secondState, this.thirdState);
        }
    }
}
