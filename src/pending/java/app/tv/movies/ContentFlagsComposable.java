/*
 * Wraps one call to ChannelDetailKt.FavoriteButton. On invoke it passes l3_2.h of changed with the
 * low bit set, then the q_2 first argument, onClick, the modifier and the flag, in that order.
 */
package app.tv.movies;

import d1.l3_2;
import d1.q_2;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;
import r1.j;
import kotlin.Unit;

public final class ContentFlagsComposable implements p_2 {
    public final boolean flag;
    public final j modifier;
    public final a_2 onClick;
    public final int changed;

    public ContentFlagsComposable(int changed, a_2 onClick, j modifier, boolean flag) {
        this.flag = flag;
        this.modifier = modifier;
        this.onClick = onClick;
        this.changed = changed;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        q_2 composer = (q_2) obj;
        ((Number) obj2).intValue();
        // changed | 1 forces the lowest bit on: changed 6 gives 7, and 7 stays 7.
        ChannelDetailKt.FavoriteButton(l3_2.h(this.changed | 1), composer, this.onClick, this.modifier, this.flag);
        return Unit.INSTANCE;
    }
}
