/*
 * Wraps one call to MovieCategoriesKt.CategoryItem as a two-argument callback. It keeps the
 * category, flag, modifier and two actions. On invoke it passes them with the q_2 first argument
 * and the value of l3_2.h(1).
 */
package app.tv.movies;

import d1.l3_2;
import d1.q_2;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;
import r1.j;
import kotlin.Unit;

public final class ActionsComposable implements p_2 {
    public final MovieCategoryTvItem category;
    public final boolean flag;
    public final j modifier;
    public final a_2 firstAction;
    public final a_2 secondAction;

    public ActionsComposable(MovieCategoryTvItem category, boolean flag, j modifier, a_2 firstAction, a_2 secondAction, int changed) {
        this.category = category;
        this.flag = flag;
        this.modifier = modifier;
        this.firstAction = firstAction;
        this.secondAction = secondAction;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        q_2 composer = (q_2) obj;
        ((Number) obj2).intValue();
        // Flags for the call come from the constant 1 through l3_2.h and are computed afresh on
        // each invoke.
        int flags = l3_2.h(1);
        MovieCategoriesKt.CategoryItem(this.category, this.flag, this.modifier, this.firstAction, this.secondAction, composer, flags);
        return Unit.INSTANCE;
    }
}
