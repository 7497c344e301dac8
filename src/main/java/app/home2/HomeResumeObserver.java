/*
 * Lifecycle observer that reloads home data each time its owner resumes. On ON_RESUME it launches
 * LoadDefaultPlaylist in the view model's scope, unless the view model reports a refresh already
 * running. Because the work runs in viewModelScope, it is tied to the view model's lifetime rather
 * than the lifecycle owner's. Every other lifecycle event is ignored.
 */
package app.home2;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.ViewModelKt;

import kotlinx.coroutines.BuildersKt;

public final class HomeResumeObserver implements LifecycleEventObserver {

    public HomeResumeObserver(HomeViewModel viewModel1) {
        this.viewModel = viewModel1;
    }

    @Override
    public final void onStateChanged(LifecycleOwner owner, Lifecycle.Event event) {
        if (event == Lifecycle.Event.ON_RESUME) {
            HomeViewModel viewModel = this.viewModel;
            if (!viewModel.isRefreshing()) {
                BuildersKt.launch(ViewModelKt.getViewModelScope(viewModel), kotlin.coroutines.EmptyCoroutineContext.INSTANCE, kotlinx.coroutines.CoroutineStart.DEFAULT, new LoadDefaultPlaylist(viewModel));
            }
        }
    }

    private final HomeViewModel viewModel;
}
