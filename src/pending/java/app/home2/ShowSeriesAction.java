/*
 * A no-argument action whose constructor kind chooses how target and extra are read: as a view
 * model and home activity, to route series navigation through validation, or as a one-argument
 * function and its argument. The casts happen only on invoke, so a wrong pairing fails then, not
 * at construction.
 */
package app.home2;

import com.selnetia.smartifyiptvplayer.presentation.home.HomeActivity;

import kotlin.jvm.functions.Function1;

public final class ShowSeriesAction implements kotlin.jvm.functions.Function0<kotlin.Unit> {

    public ShowSeriesAction(int i, Object target, Object extra) {
        this.kind = i;
        this.target = target;
        this.extra = extra;
    }
    @Override
    public final kotlin.Unit invoke() {
        // kind 0 opens series through validateAndNavigate; any other value calls the target
        // function with extra as its argument.
        switch (this.kind) {
            case 0:
                HomeViewModel homeViewModel = (HomeViewModel) this.target;
                HomeActivity homeActivity = (HomeActivity) this.extra;
                LaunchSeriesAction action = new LaunchSeriesAction(homeActivity);
                homeViewModel.validateAndNavigate(action);
                return kotlin.Unit.INSTANCE;
            default:
                l_2 function1 = (l_2) this.target;
                // The function's result is discarded, and the unit value is returned regardless.
                function1.invoke(this.extra);
                return kotlin.Unit.INSTANCE;
        }
    }

    private final Object target;
    private final Object extra;

    private final int kind;
}
