package app.home2;

public final class ClearOverlayAction implements kotlin.jvm.functions.Function0 {

    public ClearOverlayAction(HomeViewModel homeViewModel) {
        this.viewModel = homeViewModel;
    }
    @Override
    public final Object invoke() {
        // Only lastError is cleared; other view-model state is untouched.
        this.viewModel.lastError.setValue(null);
        return kotlin.Unit.INSTANCE;
    }

    private final HomeViewModel viewModel;
}
