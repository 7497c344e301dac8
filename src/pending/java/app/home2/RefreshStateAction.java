package app.home2;

import re.j0_2;

import app.ui.components.ToastState;

public final class RefreshStateAction implements kotlin.jvm.functions.Function0 {

    public RefreshStateAction(HomeViewModel homeViewModel) {
        this.viewModel = homeViewModel;
    }
    @Override
    public final Object invoke() {
        j0_2 sharedStateFlow = this.viewModel.messageFlow;
        // A hidden copy of the current toast state is written back through k, with null first.
        ToastState fortuneTypeBoolean = ToastState.hide((ToastState) sharedStateFlow.getValue());
        sharedStateFlow.k(null, fortuneTypeBoolean);
        return kotlin.Unit.INSTANCE;
    }

    private final HomeViewModel viewModel;
}
