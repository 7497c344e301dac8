/*
 * Starts SeriesActivity from the held HomeActivity with an explicit intent that has no extras. It
 * matches the kind 0 branch of SeriesToggleAction, and OpenSeriesAction uses that class rather
 * than this one.
 */
package app.home2;

import android.content.Intent;

import com.selnetia.smartifyiptvplayer.presentation.home.HomeActivity;
import com.selnetia.smartifyiptvplayer.presentation.series.SeriesActivity;

public final class LaunchSeriesAction implements kotlin.jvm.functions.Function0<kotlin.Unit> {

    public LaunchSeriesAction(HomeActivity homeActivity) {
        this.activity = homeActivity;
    }
    @Override
    public final kotlin.Unit invoke() {
        int i = SeriesActivity.DEFAULT_VALUE;
        HomeActivity homeActivity = this.activity;
        final Intent intent = new Intent(homeActivity, SeriesActivity.class);
        homeActivity.startActivity(intent);
        return kotlin.Unit.INSTANCE;
    }

    private final HomeActivity activity;
}
