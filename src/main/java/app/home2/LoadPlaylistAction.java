/*
 * Callback chosen by kind. Kind 0 launches FetchAccountInfoCoroutine in the view model's scope for
 * the currently selected playlist item. Any kind other than 0, 1 and 2 sets a Compose boolean
 * state to false. The target is cast per branch, so it must be a HomeViewModel for kind 0 and a
 * MutableState for the default branch.
 */
package app.home2;

import com.selnetia.core_data.repository.playlist.PlaylistItem;

import androidx.compose.runtime.MutableState;

import kotlinx.coroutines.BuildersKt;

import androidx.lifecycle.ViewModelKt;




public final class LoadPlaylistAction implements kotlin.jvm.functions.Function0 {

    public LoadPlaylistAction(Object target, int i) {
        this.kind = i;
        this.target = target;
    }

    @Override
    public final Object invoke() {
        switch (this.kind) {
            case 0:
                HomeViewModel viewModel = (HomeViewModel) this.target;
                // Both guards fail quietly. While a refresh runs, or when no item is selected,
                // nothing is launched and Unit is still returned, so the caller cannot tell
                // whether a fetch started.
                if (!viewModel.isRefreshing()) {
                    PlaylistItem selectedItem = viewModel.getSelectedItem();
                    if (selectedItem != null) {
                        BuildersKt.launch(ViewModelKt.getViewModelScope(viewModel), kotlin.coroutines.EmptyCoroutineContext.INSTANCE, kotlinx.coroutines.CoroutineStart.DEFAULT, new FetchAccountInfoCoroutine(selectedItem, viewModel, null));
                    }
                }
                return kotlin.Unit.INSTANCE;
            case 1:
            case 2:
                // Kinds 1 and 2 are Compose foundation lambdas merged into this class.
                throw new UnsupportedOperationException("kind " + this.kind + " is a Compose library lambda, not built here");
            default:
                ((androidx.compose.runtime.MutableState) this.target).setValue(Boolean.FALSE);
                return kotlin.Unit.INSTANCE;
        }
    }

    private final Object target;

    private final int kind;
}
