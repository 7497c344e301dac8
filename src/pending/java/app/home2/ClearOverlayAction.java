package app.home2;

public final class ClearOverlayAction implements ee.a_2 {

    public ClearOverlayAction(HomeViewModel homeViewModel) {
        this.viewModel = homeViewModel;
    }
    @Override
    public final Object invoke() {
        // Only lastError is cleared; other view-model state is untouched.
        this.viewModel.lastError.setValue(null);
        return rd.s_2.a;
    }

    private final HomeViewModel viewModel;
}
