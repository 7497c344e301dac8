/*
 * Re-invokes CategoryList with the captured category list, the selected category, a list state
 * object, two focus objects, a selection callback and a modifier, using the Composer the runtime
 * supplies for this call.
 */
package app.tv.series;

import java.util.List;
import app.pager.m0_2;
import androidx.compose.runtime.Composer;
import d1.l3_2;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import r1.j;
import w1.e0_2;
import kotlin.Unit;

public final /* synthetic */ class PlaylistSlotLambda implements Function2 {
    public final /* synthetic */ List categories;
    public final /* synthetic */ SeriesCategoryTvItem selected;
    public final /* synthetic */ m0_2 listState;
    public final /* synthetic */ e0_2 listFocus;
    public final /* synthetic */ e0_2 itemFocus;
    public final /* synthetic */ Function1 onSelect;
    public final /* synthetic */ j modifier;

    public PlaylistSlotLambda(List categories, SeriesCategoryTvItem selected, m0_2 listState, e0_2 listFocus,
            e0_2 itemFocus, Function1 onSelect, j modifier, int changed) {
        this.categories = categories;
        this.selected = selected;
        this.listState = listState;
        this.listFocus = listFocus;
        this.itemFocus = itemFocus;
        this.onSelect = onSelect;
        this.modifier = modifier;
    }

    @Override // functions.Function2
    public final Object invoke(Object composerObj, Object changedObj) {
        Composer composer = (Composer) composerObj;
        ((Integer) changedObj).intValue();
        // The fixed constant 27649 goes through l3_2.h; none of the captured values affect it.
        int flags = l3_2.h(27649);
        // The two focus objects share one type, so swapping listFocus and itemFocus would still
        // compile; keep them in this order.
        CategoryListScreens.CategoryList(this.categories, this.selected, this.listState, this.listFocus, this.itemFocus, this.onSelect, this.modifier, composer, flags);
        return Unit.INSTANCE;
    }
}
