/*
 * Runs one of two behaviours, chosen by the switching code given at construction. The two Object
 * fields mean different things in each case. Case 0 treats them as a SeriesUiState and a Boolean
 * state, and flips that state only when the series list is not empty. Any other code treats both
 * as callbacks and calls them in order.
 */
package app.series.ui;

import java.util.Collection;

public final class CompositeAction implements kotlin.jvm.functions.Function0<kotlin.Unit> {
    public final int $switching;
    public final Object $onSeekForward;
    public final Object $onSeekBackward;

    public CompositeAction(int switching, Object onSeekForward, Object onSeekBackward) {
        this.$switching = switching;
        this.$onSeekForward = onSeekForward;
        this.$onSeekBackward = onSeekBackward;
    }

    @Override
    public final kotlin.Unit invoke() {
        switch (this.$switching) {
            case 0: {
                SeriesUiState uiState = (SeriesUiState) this.$onSeekForward;
                androidx.compose.runtime.MutableState expanded = (androidx.compose.runtime.MutableState) this.$onSeekBackward;
                // With an empty series list the flip is skipped and the state keeps its value.
                if (!((Collection) uiState.series).isEmpty()) {
                    expanded.setValue(!(Boolean) expanded.getValue());
                }
                return kotlin.Unit.INSTANCE;
            }
            default: {
                ((kotlin.jvm.functions.Function0) this.$onSeekForward).invoke();
                ((kotlin.jvm.functions.Function0) this.$onSeekBackward).invoke();
                return kotlin.Unit.INSTANCE;
            }
        }
    }
}
