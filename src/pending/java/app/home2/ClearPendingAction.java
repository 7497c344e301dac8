package app.home2;

public final class ClearPendingAction implements kotlin.jvm.functions.Function0 {

    public ClearPendingAction(HomeViewModel homeViewModel) {
        this.viewModel = homeViewModel;
    }
    @Override
    public final Object invoke() {
        // Only expiryMessage is cleared; other view-model state is untouched.
        this.viewModel.expiryMessage.setValue(null);
        return kotlin.Unit.INSTANCE;
    }

    private final HomeViewModel viewModel;
}
