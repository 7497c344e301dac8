/*
 * Two actions chosen by kind. Kind 0 replaces a ToastState held in a Compose state with its hidden
 * form. Any other kind passes SeriesSortMode.NEW_ADDED to the one-argument callback held as
 * target.
 */
package app.playlist.ui;

import com.selnetia.core_data.repository.playlist.SeriesSortMode;

public final class SeriesSortAction implements kotlin.jvm.functions.Function0 {
    public final int kind;
    public final Object target;

    public SeriesSortAction(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final Object invoke() {
        switch (kind) {
            case 0:
                {
                    androidx.compose.runtime.MutableState state = (androidx.compose.runtime.MutableState) this.target;
                    // The new value comes from ToastState.hide applied to the current one, so only
                    // the visibility change is written back.
                    state.setValue(app.ui.components.ToastState.hide((app.ui.components.ToastState) state.getValue()));
                    return kotlin.Unit.INSTANCE;
                }
            // The callback's own return value is discarded and Unit is returned.
            default:
                {
                    ((kotlin.jvm.functions.Function1) this.target).invoke(SeriesSortMode.NEW_ADDED);
                    return kotlin.Unit.INSTANCE;
                }
        }
    }
}
