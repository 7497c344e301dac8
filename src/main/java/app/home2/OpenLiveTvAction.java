/*
 * Live TV menu callback. It wraps the held activity in a LaunchLiveTvAction of kind 0 and passes
 * that to the view model's validateAndNavigate, instead of starting LiveTvActivity itself.
 */
package app.home2;

import com.selnetia.smartifyiptvplayer.presentation.home.HomeActivity;

public final class OpenLiveTvAction implements kotlin.jvm.functions.Function0<kotlin.Unit> {

    public OpenLiveTvAction(HomeViewModel homeViewModel, HomeActivity homeActivity) {
        this.viewModel = homeViewModel;
        this.activity = homeActivity;
    }
    @Override
    public final kotlin.Unit invoke() {
        LaunchLiveTvAction action = new LaunchLiveTvAction(this.activity, 0);
        this.viewModel.validateAndNavigate(action);
        return kotlin.Unit.INSTANCE;
    }

    private final HomeViewModel viewModel;
    private final HomeActivity activity;
}
