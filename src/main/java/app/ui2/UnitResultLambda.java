/*
 * Placement callback that places nothing: it casts its argument to a PlacementScope, which throws
 * if the type differs, and returns Unit.
 */
package app.ui2;

import kotlin.jvm.functions.Function1;

import kotlin.Unit;

import androidx.compose.ui.layout.Placeable;

public final class UnitResultLambda implements Function1 {
    @Override
    public final Object invoke(Object obj) {
        Placeable.PlacementScope scope = (Placeable.PlacementScope) obj;
        return Unit.INSTANCE;
    }
}
