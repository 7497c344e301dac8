/*
 * Dismisses the current toast. It reads the value in the view model's messageFlow, passes it
 * through ToastState.hide, and stores the result back, so collectors of that flow receive the
 * hidden state.
 */
package app.home2;

import kotlinx.coroutines.flow.MutableStateFlow;

import app.ui.components.ToastState;

public final class RefreshStateAction implements kotlin.jvm.functions.Function0<kotlin.Unit> {

    public RefreshStateAction(HomeViewModel homeViewModel) {
        this.viewModel = homeViewModel;
    }
    @Override
    public final kotlin.Unit invoke() {
        MutableStateFlow<ToastState> sharedStateFlow = this.viewModel.messageFlow;
        // A hidden copy of the current toast state is written back.
        ToastState fortuneTypeBoolean = ToastState.hide(sharedStateFlow.getValue());
        sharedStateFlow.setValue(fortuneTypeBoolean);
        return kotlin.Unit.INSTANCE;
    }

    private final HomeViewModel viewModel;
}
