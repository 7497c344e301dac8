/*
 * Sets the held Compose boolean state to true unless the view model reports a refresh in progress.
 * In that case the flag is left untouched. Its logic matches SetFlagIfIdleAction line for line.
 */
package app.home2;

import androidx.compose.runtime.MutableState;

public final class SetFlagUnlessLoadingAction implements kotlin.jvm.functions.Function0<kotlin.Unit> {

    public SetFlagUnlessLoadingAction(HomeViewModel homeViewModel,
                                     androidx.compose.runtime.MutableState mutableState) {
        this.viewModel = homeViewModel;
        this.flag = mutableState;
    }
    @Override
    public final kotlin.Unit invoke() {
        if (!this.viewModel.isRefreshing()) {
            this.flag.setValue(Boolean.TRUE);
        }
        return kotlin.Unit.INSTANCE;
    }

    private final HomeViewModel viewModel;
    private final androidx.compose.runtime.MutableState flag;
}
