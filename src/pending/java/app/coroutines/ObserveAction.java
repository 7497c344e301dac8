/*
 * A composable content lambda that renders the news section with the stored enabled flag and
 * callback. It takes the Composer from its first argument and ignores the second.
 */
package app.coroutines;

import compose.CollectionFactory;
import androidx.compose.runtime.Composer;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

import kotlin.Unit;

public final class ObserveAction implements Function2 {
    public final Function0 action;
    public final boolean enabled;

    public ObserveAction(boolean z, Function0 function0, int i) {
        this.enabled = z;
        this.action = function0;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        int coroutine = CollectionFactory.key(1);
        NewsScreen.NewsSection(this.enabled, this.action, (Composer) obj, coroutine);
        return Unit.INSTANCE;
    }
}
