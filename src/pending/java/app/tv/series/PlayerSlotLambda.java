/*
 * Re-invokes CategoryItem from CategoryListScreens with a captured series category, its selected
 * flag, a modifier and a click callback.
 */
package app.tv.series;

import androidx.compose.runtime.Composer;
import d1.l3_2;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;
import r1.j;
import kotlin.Unit;

public final /* synthetic */ class PlayerSlotLambda implements Function2 {
    public final /* synthetic */ SeriesCategoryTvItem item;
    public final /* synthetic */ boolean selected;
    public final /* synthetic */ j modifier;
    public final /* synthetic */ Function0 onClick;

    public PlayerSlotLambda(SeriesCategoryTvItem item, boolean selected, j modifier, Function0 onClick, int changed) {
        this.item = item;
        this.selected = selected;
        this.modifier = modifier;
        this.onClick = onClick;
    }

    @Override // functions.Function2
    public final Object invoke(Object composerObj, Object changedObj) {
        Composer composer = (Composer) composerObj;
        ((Integer) changedObj).intValue();
        // The flags are built from the constant 1 through l3_2.h, and the Composer is the
        // runtime's current one for this call.
        int flags = l3_2.h(1);
        CategoryListScreens.CategoryItem(this.item, this.selected, this.modifier, this.onClick, composer, flags);
        return Unit.INSTANCE;
    }
}
