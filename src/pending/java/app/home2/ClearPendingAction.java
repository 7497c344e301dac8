package app.home2;

public final class ClearPendingAction implements ee.a_2 {

    public ClearPendingAction(HomeViewModel homeViewModel) {
        this.viewModel = homeViewModel;
    }
    @Override
    public final Object invoke() {
        // Only expiryMessage is cleared; other view-model state is untouched.
        this.viewModel.expiryMessage.setValue(null);
        return rd.s_2.a;
    }

    private final HomeViewModel viewModel;
}
