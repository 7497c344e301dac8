/*
 * Kinds 0 and 1 both set a Boolean Compose state to false; any other kind passes
 * MovieSortMode.RATING to the one-argument callback held as target.
 */
package app.playlist.ui;

import com.selnetia.core_data.repository.playlist.MovieSortMode;

public final class SortModeAction implements kotlin.jvm.functions.Function0 {
    public final int kind;
    public final Object target;

    public SortModeAction(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final Object invoke() {
        switch (kind) {
            case 0:
                ((androidx.compose.runtime.MutableState) target).setValue(Boolean.FALSE);
                return kotlin.Unit.INSTANCE;
            case 1:
                ((androidx.compose.runtime.MutableState) target).setValue(Boolean.FALSE);
                return kotlin.Unit.INSTANCE;
            // The callback receives the sort mode itself; its return value is discarded and Unit
            // is returned instead.
            default:
                {
                    ((kotlin.jvm.functions.Function1) target).invoke(MovieSortMode.RATING);
                    return kotlin.Unit.INSTANCE;
                }
        }
    }
}
