package app.home2;

import com.selnetia.smartifyiptvplayer.presentation.home.HomeActivity;

public final class OpenSeriesAction implements ee.a_2 {

    public OpenSeriesAction(HomeViewModel homeViewModel, HomeActivity homeActivity) {
        this.viewModel = homeViewModel;
        this.activity = homeActivity;
    }
    @Override
    public final Object invoke() {
        // The launch is wrapped and passed to validateAndNavigate instead of being started here.
        SeriesToggleAction action = new SeriesToggleAction(this.activity, 0);
        this.viewModel.validateAndNavigate(action);
        return rd.s_2.a;
    }

    private final HomeViewModel viewModel;
    private final HomeActivity activity;
}
