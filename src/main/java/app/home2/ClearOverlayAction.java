/*
 * Callback that sets the view model's lastError state to null, so anything reading that state
 * afterwards sees no error.
 */
package app.home2;

public final class ClearOverlayAction implements kotlin.jvm.functions.Function0<kotlin.Unit> {

    public ClearOverlayAction(HomeViewModel homeViewModel) {
        this.viewModel = homeViewModel;
    }
    @Override
    public final kotlin.Unit invoke() {
        this.viewModel.lastError.setValue(null);
        return kotlin.Unit.INSTANCE;
    }

    private final HomeViewModel viewModel;
}
