/*
 * Keeps a title, a boolean and a Function0 and hands them, with the current Composer, to
 * SeriesTvScreenKt.SortMenuItem each time it is invoked.
 */
package app.tv.series;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;
import kotlin.Unit;
import androidx.compose.runtime.Composer;

/**
 * Recomposition callback that calls SortMenuItem again with the title, flag and callback captured
 * at construction.
 */
public final class RetryAction implements Function2 {
    public final String title;
    public final boolean flag;
    public final Function0 onDone;

    public RetryAction(String str, boolean flag, Function0 function0, int defaultsMask) {
        this.title = str;
        this.flag = flag;
        this.onDone = function0;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        Composer composer = (Composer) obj;
        ((Integer) obj2).getClass();
        // The flags use the constant 1. The second argument is cast to Integer and otherwise
        // ignored, so null or another type throws.
        int changed = d1.l3_2.updateChangedFlags(1);
        SeriesTvScreenKt.SortMenuItem(title, flag, onDone, composer, changed);
        return Unit.INSTANCE;
    }
}
