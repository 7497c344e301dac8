/*
 * A composable content lambda that shows the action dialog bound to the stored callback. The
 * Composer arrives as the first argument and the second is ignored.
 */
package app.coroutines;

import compose.CollectionFactory;
import androidx.compose.runtime.Composer;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

import kotlin.Unit;

public final class ComposeAction implements Function2 {
    public final Function0 action;

    public ComposeAction(int i, Function0 function0) {
        this.action = function0;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        int coroutine = CollectionFactory.key(1);
        Dialogs.ActionDialog(this.action, (Composer) obj, coroutine);
        return Unit.INSTANCE;
    }
}
