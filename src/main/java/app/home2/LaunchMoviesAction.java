/*
 * Starts MoviesActivity from the held HomeActivity with an explicit intent that has no extras.
 * OpenMoviesAction passes an instance to validateAndNavigate rather than running the launch
 * itself.
 */
package app.home2;

import android.content.Intent;

import com.selnetia.smartifyiptvplayer.presentation.home.HomeActivity;
import com.selnetia.smartifyiptvplayer.presentation.movies.MoviesActivity;

public final class LaunchMoviesAction implements kotlin.jvm.functions.Function0<kotlin.Unit> {

    public LaunchMoviesAction(HomeActivity homeActivity) {
        this.activity = homeActivity;
    }
    @Override
    public final kotlin.Unit invoke() {
        int i = MoviesActivity.DEFAULT_INT;
        HomeActivity homeActivity = this.activity;
        final Intent intent = new Intent(homeActivity, MoviesActivity.class);
        homeActivity.startActivity(intent);
        return kotlin.Unit.INSTANCE;
    }

    private final HomeActivity activity;
}
