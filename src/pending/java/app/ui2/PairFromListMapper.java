/*
 * Restores a GridState from a two-element list, reading entries 0 and 1 as ints.
 */
package app.ui2;

import java.util.List;

import kotlin.jvm.functions.Function1;

public final class PairFromListMapper implements Function1 {
    @Override
    public final Object invoke(Object obj) {
        List list = (List) obj;
        return new GridState(((Number) list.get(0)).intValue(), ((Number) list.get(1)).intValue());
    }
}
