/*
 * Callback keyed by kind. Kind 0 hands a LiveTvToggleAction of kind 0 for the home activity to the
 * view model's validateAndNavigate. Any other kind ignores target, reads values from the state
 * held in extra, and returns a_2.b applied to one third of E.l().
 */
package app.home2;

import com.selnetia.smartifyiptvplayer.presentation.home.HomeActivity;

import v.k2_2;

import o3.c_2;

import r2.k_2;

import ge.a_2;

public final class ScrollAction implements kotlin.jvm.functions.Function0 {

    public ScrollAction(int i, Object target, Object extra) {
        this.kind = i;
        this.target = target;
        this.extra = extra;
    }
    @Override
    public final Object invoke() {
        int i = this.kind;
        Object target = this.target;
        Object extra = this.extra;
        switch (i) {
            case 0:
                HomeViewModel homeViewModel = (HomeViewModel) target;
                HomeActivity homeActivity = (HomeActivity) extra;
                LiveTvToggleAction liveTvToggleAction = new LiveTvToggleAction(homeActivity, 0);
                homeViewModel.validateAndNavigate(liveTvToggleAction);
                return kotlin.Unit.INSTANCE;
         default:
                k2_2 state = (k2_2) extra;
                c_2 controller = k_2.f(state).K;
                state.D.l();
                int upperBound = state.E.l();
                // The factor 0.33333334f is the float nearest one third. For an upper bound of
                // 300, the product rounds to 100.0 before it reaches a_2.b.
                return a_2.b(0.33333334f * upperBound);
        }
    }

    private final Object target;
    private final Object extra;

    private final int kind;
}
