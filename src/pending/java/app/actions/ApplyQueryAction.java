/*
 * Adapts DevicesScreen.DevicesContent to a two-argument Kotlin function, so each invoke passes the
 * Composer and a fixed key of 1.
 */
package app.actions;

import compose.CollectionFactory;
import androidx.compose.runtime.Composer;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

import java.util.List;

import kotlin.Unit;

/**
 * Composable lambda that renders DevicesContent with the captured callbacks, device list and flag.
 */
public final class ApplyQueryAction implements Function2 {
    public final boolean container;
    public final Function0 coroutine;
    public final Function1 onSelect;
    public final List devices;

    /**
     * The leading int is accepted but never stored.
     */
    public ApplyQueryAction(int i, Function0 function0, Function1 function1, List list, boolean container) {
        this.container = container;
        this.devices = list;
        this.coroutine = function0;
        this.onSelect = function1;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        // The second argument is ignored, and the first must be a Composer or the cast throws
        // ClassCastException.
        DevicesScreen.DevicesContent(CollectionFactory.key(1), (Composer) obj, this.coroutine, this.onSelect, this.devices, this.container);
        return Unit.INSTANCE;
    }
}
