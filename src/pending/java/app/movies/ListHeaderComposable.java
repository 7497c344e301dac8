/*
 * Replays MovieListScreenKt.CategoryItem with a captured CategoryUiItem, a boolean and a click
 * callback whenever it is invoked with a Composer.
 */
package app.movies;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import app.livetv.CategoryUiItem;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

public final class ListHeaderComposable implements Function2 {
    public final CategoryUiItem $modifier;
    public final boolean $rememberLazyListState;
    public final Function0 $onClick;

    public ListHeaderComposable(CategoryUiItem categoryUiItem, boolean z, Function0 function0, int n) {
        this.$modifier = categoryUiItem;
        this.$rememberLazyListState = z;
        this.$onClick = function0;
    }

    @Override
    public final Object invoke(Object object, Object object2) {
        Composer composer = (Composer) object;
        // The changed flags are the constant updateChangedFlags(1), not stored state. Values are
        // fixed at construction, so new ones need a new instance.
        int changed = RecomposeScopeImplKt.updateChangedFlags(1);
        MovieListScreenKt.CategoryItem(this.$modifier, this.$rememberLazyListState, this.$onClick, composer, changed);
        return Unit.INSTANCE;
    }

}
