/*
 * Wraps one call to MoviesTvScreenKt.SortControls. It keeps the current MovieSortMode, three e0_2
 * handles, a flag, a modifier and an l_2 sort callback. On invoke it passes them with the q_2
 * first argument and flags from the constant 200113 through l3_2.h.
 */
package app.tv.movies;

import com.selnetia.core_data.repository.playlist.MovieSortMode;
import d1.l3_2;
import d1.q_2;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import r1.j;
import kotlin.Unit;
import w1.e0_2;

public final class SortModeComposable implements p_2 {
    public final MovieSortMode sortMode;
    public final e0_2 firstHandle;
    public final e0_2 secondHandle;
    public final e0_2 thirdHandle;
    public final boolean flag;
    public final j modifier;
    public final l_2 onSortSelected;

    public SortModeComposable(MovieSortMode sortMode, e0_2 firstHandle, e0_2 secondHandle, e0_2 thirdHandle, boolean flag, j modifier, l_2 onSortSelected, int changed) {
        this.sortMode = sortMode;
        this.firstHandle = firstHandle;
        this.secondHandle = secondHandle;
        this.thirdHandle = thirdHandle;
        this.flag = flag;
        this.modifier = modifier;
        this.onSortSelected = onSortSelected;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        q_2 composer = (q_2) obj;
        ((Number) obj2).intValue();
        int flags = l3_2.h(200113);
        // The three handles share one type, so only their position ties each one to a SortControls
        // parameter; a swap compiles without error.
        MoviesTvScreenKt.SortControls(this.sortMode, this.firstHandle, this.secondHandle, this.thirdHandle, this.flag, this.modifier, this.onSortSelected, composer, flags);
        return Unit.INSTANCE;
    }
}
