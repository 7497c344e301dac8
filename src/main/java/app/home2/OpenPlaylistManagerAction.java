/*
 * Opens PlaylistManagementActivity from the held HomeActivity unless the view model reports a
 * refresh in progress; during a refresh the tap is dropped silently. Unlike the live TV, movies
 * and series callbacks, it does not go through validateAndNavigate, so the refresh check is the
 * only gate.
 */
package app.home2;

import android.content.Intent;

import com.selnetia.smartifyiptvplayer.presentation.home.HomeActivity;
import com.selnetia.smartifyiptvplayer.presentation.playlist.PlaylistManagementActivity;

public final class OpenPlaylistManagerAction implements kotlin.jvm.functions.Function0<kotlin.Unit> {

    public OpenPlaylistManagerAction(HomeViewModel homeViewModel, HomeActivity homeActivity) {
        this.viewModel = homeViewModel;
        this.activity = homeActivity;
    }
    @Override
    public final kotlin.Unit invoke() {
        HomeViewModel homeViewModel = this.viewModel;
        HomeActivity homeActivity = this.activity;
        if (!homeViewModel.isRefreshing()) {
            Intent intent = new Intent(homeActivity, PlaylistManagementActivity.class);
            homeActivity.startActivity(intent);
        }
        return kotlin.Unit.INSTANCE;
    }

    private final HomeViewModel viewModel;
    private final HomeActivity activity;
}
