/*
 * Callback that sets the view model's expiryMessage state to null, dropping any expiry message
 * held there for readers of that state.
 */
package app.home2;

public final class ClearPendingAction implements kotlin.jvm.functions.Function0<kotlin.Unit> {

    public ClearPendingAction(HomeViewModel homeViewModel) {
        this.viewModel = homeViewModel;
    }
    @Override
    public final kotlin.Unit invoke() {
        this.viewModel.expiryMessage.setValue(null);
        return kotlin.Unit.INSTANCE;
    }

    private final HomeViewModel viewModel;
}
