/*
 * Replays PlayerScreen.VideoSurface with twelve values captured at construction whenever it is
 * invoked with a Composer. These are two strings, a ListItemShape, two ints, a long, a boolean, a
 * further value, a Function2, two Function1 and a Function0. The changed value comes from the
 * stored $changed rather than a constant.
 */
package app.movies;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import app.livetv.ListItemShape;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

public final class MovieListAction implements Function2 {
    public final String $movies;
    public final String alpha;
    public final ListItemShape $item;
    public final int $content;
    public final int $index;
    public final long $unusedColors;
    public final boolean $enabled;
    public final ee.s_2 $modifier;
    public final Function2 $callback;
    public final Function1 $onSearchChanged;
    public final Function1 $onImeAction;
    public final Function0 $onDismiss;
    public final int $changed;

    public MovieListAction(String string, String string2, ListItemShape listItemShape, int content, int index, long l, boolean bl, ee.s_2 modifier, Function2 function2, Function1 function1, Function1 function12, Function0 function0, int n) {
        this.$movies = string;
        this.alpha = string2;
        this.$item = listItemShape;
        this.$content = content;
        this.$index = index;
        this.$unusedColors = l;
        this.$enabled = bl;
        this.$modifier = modifier;
        this.$callback = function2;
        this.$onSearchChanged = function1;
        this.$onImeAction = function12;
        this.$onDismiss = function0;
        this.$changed = n;
    }

    @Override
    public final Object invoke(Object object, Object object2) {
        Composer composer = (Composer) object;
        // Or-ing in 1 sets the lowest bit; for example, a stored 0 becomes 1 before
        // updateChangedFlags.
        int changed = RecomposeScopeImplKt.updateChangedFlags(this.$changed | 1);
        // Adjacent parameters share types (two strings, two ints, two Function1), so a swapped
        // pair here still compiles but passes the wrong value.
        PlayerScreen.VideoSurface(this.$movies, this.alpha, this.$item, this.$content, this.$index, this.$unusedColors, this.$enabled, this.$modifier, this.$callback, this.$onSearchChanged, this.$onImeAction, this.$onDismiss, composer, changed);
        return Unit.INSTANCE;
    }

}
