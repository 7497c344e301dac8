/*
 * Callback that unboxes its argument as a Boolean and stores it in one Compose state; a null
 * argument throws on unboxing, and any other type fails the cast.
 */
package app.movies;

import androidx.compose.runtime.MutableState;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class BooleanSetterAction implements Function1 {
    public final MutableState $drawerVisible$delegate;

    public BooleanSetterAction(MutableState mutableState) {
        this.$drawerVisible$delegate = mutableState;
    }

    @Override
    public final Object invoke(Object obj) {
        this.$drawerVisible$delegate.setValue(((Boolean) obj).booleanValue());
        return Unit.INSTANCE;
    }

}
