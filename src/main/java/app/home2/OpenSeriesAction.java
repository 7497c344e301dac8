/*
 * Series menu callback. It builds a SeriesToggleAction of kind 0, whose branch starts
 * SeriesActivity, and passes it to validateAndNavigate instead of launching the activity itself.
 */
package app.home2;

import com.selnetia.smartifyiptvplayer.presentation.home.HomeActivity;

public final class OpenSeriesAction implements kotlin.jvm.functions.Function0<kotlin.Unit> {

    public OpenSeriesAction(HomeViewModel homeViewModel, HomeActivity homeActivity) {
        this.viewModel = homeViewModel;
        this.activity = homeActivity;
    }
    @Override
    public final kotlin.Unit invoke() {
        SeriesToggleAction action = new SeriesToggleAction(this.activity, 0);
        this.viewModel.validateAndNavigate(action);
        return kotlin.Unit.INSTANCE;
    }

    private final HomeViewModel viewModel;
    private final HomeActivity activity;
}
