/*
 * Replays MovieListScreenKt.ConfirmDialog with a captured Function0, a Function1 and a title
 * string each time it is invoked with a Composer.
 */
package app.movies;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

public final class ChannelListComposable implements Function2 {
    public final Function0 $modifier;
    public final Function1 $onConfirm;
    public final String $title;

    public ChannelListComposable(int n, Function0 function0, Function1 function1, String string) {
        this.$modifier = function0;
        this.$onConfirm = function1;
        this.$title = string;
    }

    @Override
    public final Object invoke(Object object, Object object2) {
        Composer composer = (Composer) object;
        // Argument order here differs from the other wrappers: changed flags first, composer
        // second, then the three captured values.
        MovieListScreenKt.ConfirmDialog(RecomposeScopeImplKt.updateChangedFlags(7), composer, this.$modifier, this.$onConfirm, this.$title);
        return Unit.INSTANCE;
    }

}
