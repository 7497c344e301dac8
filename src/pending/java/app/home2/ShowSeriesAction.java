package app.home2;

import com.selnetia.smartifyiptvplayer.presentation.home.HomeActivity;

import ee.l_2;

public final class ShowSeriesAction implements ee.a_2 {

    public ShowSeriesAction(int i, Object target, Object extra) {
        this.kind = i;
        this.target = target;
        this.extra = extra;
    }
    @Override
    public final Object invoke() {
        // kind 0 opens series through validateAndNavigate; any other value calls the target
        // function with extra as its argument.
        switch (this.kind) {
            case 0:
                HomeViewModel homeViewModel = (HomeViewModel) this.target;
                HomeActivity homeActivity = (HomeActivity) this.extra;
                LaunchSeriesAction action = new LaunchSeriesAction(homeActivity);
                homeViewModel.validateAndNavigate(action);
                return rd.s_2.a;
            default:
                l_2 function1 = (l_2) this.target;
                function1.invoke(this.extra);
                return rd.s_2.a;
        }
    }

    private final Object target;
    private final Object extra;

    private final int kind;
}
