/*
 * A zero-argument callback whose work is chosen by kind. Kind 0 treats target as a HomeViewModel
 * and may start an account-info fetch on its viewModelScope. Every other kind treats target as a
 * k2_2 and returns a Float or null. The launch is not awaited, so invoke returns Unit before the
 * fetch runs.
 */
package app.home2;

import com.selnetia.core_data.repository.playlist.PlaylistItem;

import d1.s4_2;

import v.k2_2;

import kotlinx.coroutines.BuildersKt;

import androidx.lifecycle.ViewModelKt;

public final class MeasureAction implements kotlin.jvm.functions.Function0 {

    public MeasureAction(Object target, int i) {
        this.kind = i;
        this.target = target;
    }
    @Override
    public final Object invoke() {
        switch (this.kind) {
            case 0:
                // A target that is not a HomeViewModel throws ClassCastException here.
                HomeViewModel viewModel = (HomeViewModel) this.target;
                // Account info is fetched only when idle and a playlist is selected.
                if (!viewModel.isRefreshing()) {
                    PlaylistItem selectedItem = viewModel.getSelectedItem();
                    if (selectedItem != null) {
                        BuildersKt.launch(ViewModelKt.getViewModelScope(viewModel), kotlin.coroutines.EmptyCoroutineContext.INSTANCE, kotlinx.coroutines.CoroutineStart.DEFAULT, new FetchAccountInfoCoroutine(selectedItem, viewModel, null));
                    }
                }
                return kotlin.Unit.INSTANCE;
            default:
                k2_2 state = (k2_2) this.target;
                s4_2 valueState = state.D;
                Float result;
                // Null when D is not above E; otherwise D plus V1(): D 500 and V1() 20 give
                // 520.0f.
                if (valueState.l() <= state.E.l()) {
                    result = null;
                } else {
                    state.J.getValue();
                    int value = valueState.l();
                    result = (float) (state.V1() + value);
                }
                return result;
        }
    }

    /**
     * This is cast according to kind in invoke: a HomeViewModel for kind 0 and a k2_2 otherwise.
     */
    private final Object target;
    private final int kind;
}
