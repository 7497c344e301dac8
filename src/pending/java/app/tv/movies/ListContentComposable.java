/*
 * Wraps one call to MovieCategoriesKt.MovieCategoriesPane. It stores the item list, the selected
 * category, an m0_2 list state, two e0_2 handles, a label, a flag, two l_2 callbacks and a
 * modifier. On invoke it passes them by position with the q_2 first argument and a flags value.
 */
package app.tv.movies;

import app.pager.m0_2;
import d1.l3_2;
import d1.q_2;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import java.util.List;
import r1.j;
import kotlin.Unit;
import w1.e0_2;

public final class ListContentComposable implements p_2 {
    public final List items;
    public final MovieCategoryTvItem category;
    public final m0_2 listState;
    public final e0_2 firstHandle;
    public final e0_2 secondHandle;
    public final String label;
    public final boolean flag;
    public final l_2 firstCallback;
    public final l_2 secondCallback;
    public final j modifier;

    public ListContentComposable(List items, MovieCategoryTvItem category, m0_2 listState, e0_2 firstHandle, e0_2 secondHandle, String label, boolean flag, l_2 firstCallback, l_2 secondCallback, j modifier, int changed) {
        this.items = items;
        this.category = category;
        this.listState = listState;
        this.firstHandle = firstHandle;
        this.secondHandle = secondHandle;
        this.label = label;
        this.flag = flag;
        this.firstCallback = firstCallback;
        this.secondCallback = secondCallback;
        this.modifier = modifier;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        q_2 composer = (q_2) obj;
        ((Number) obj2).intValue();
        // Flags come from the fixed constant 905997313 through l3_2.h. The two handles share one
        // type, as do the two callbacks, so the compiler does not check their order against the
        // callee's parameters.
        int flags = l3_2.h(905997313);
        MovieCategoriesKt.MovieCategoriesPane(this.items, this.category, this.listState, this.firstHandle, this.secondHandle, this.label, this.flag, this.firstCallback, this.secondCallback, this.modifier, composer, flags);
        return Unit.INSTANCE;
    }
}
