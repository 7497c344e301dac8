package app.home2;

import d1.e2_2;

public final class SetFlagUnlessLoadingAction implements ee.a_2 {

    public SetFlagUnlessLoadingAction(HomeViewModel homeViewModel,
                                     e2_2 mutableState) {
        this.viewModel = homeViewModel;
        this.flag = mutableState;
    }
    @Override
    public final Object invoke() {
        // Only an idle view model sets the flag to true; during a refresh the call does nothing.
        if (!this.viewModel.isRefreshing()) {
            this.flag.setValue(Boolean.TRUE);
        }
        return rd.s_2.a;
    }

    private final HomeViewModel viewModel;
    private final e2_2 flag;
}
