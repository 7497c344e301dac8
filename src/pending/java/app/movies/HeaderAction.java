/*
 * Replays PlayerScreen.ChannelBadge with a captured string, a boolean and a Function0 whenever it
 * is invoked with a Composer.
 */
package app.movies;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

public final class HeaderAction implements Function2 {
    public final String $reconnectAttempts;
    public final boolean $hasError;
    public final Function0 $hasTimedOut;

    public HeaderAction(String string, boolean bl, Function0 function0, int n) {
        this.$reconnectAttempts = string;
        this.$hasError = bl;
        this.$hasTimedOut = function0;
    }

    @Override
    public final Object invoke(Object object, Object object2) {
        Composer composer = (Composer) object;
        // The flags are a constant rather than a stored value, so every invocation passes the same
        // changed flags; the second invoke argument is not read.
        int changed = RecomposeScopeImplKt.updateChangedFlags(1);
        PlayerScreen.ChannelBadge(this.$reconnectAttempts, this.$hasError, this.$hasTimedOut, composer, changed);
        return Unit.INSTANCE;
    }

}
