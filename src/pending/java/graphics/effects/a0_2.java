/*
 * Places two groups of c0_2 items on a placement scope. First come the items in m, then those in
 * n, each given the same reverse flag o. While they are placed, field l of the scope is true, and
 * it is set back to false afterwards. The state l is read at the end.
 */
package graphics.effects;

import androidx.compose.runtime.MutableState;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import p2.q1_2;

public final class a0_2 implements kotlin.jvm.functions.Function1<Object, kotlin.Unit> {
    public final androidx.compose.runtime.MutableState l;
    public final ArrayList m;
    public final Object n;
    public final boolean o;

    /**
     * n arrives as a List but is stored as Object, so the casts in invoke always hold.
     */
    public a0_2(androidx.compose.runtime.MutableState l, ArrayList m, List n, boolean o) {
        this.l = l;
        this.m = m;
        this.n = n;
        this.o = o;
    }

    @Override
    public final kotlin.Unit invoke(Object arg) {
        q1_2.a_2 placementScope = (q1_2.a_2) arg;
        placementScope.l = true;
        ArrayList items = this.m;
        int size = items.size();
        int i = 0;
        boolean reverse;
        while (true) {
            // reverse is assigned before the exit test, so it has a value even when m is empty;
            // the second loop depends on that.
            reverse = this.o;
            if (i >= size) {
                break;
            }
            ((c0_2) items.get(i)).g(placementScope, reverse);
            i++;
        }
        Object extraItems = this.n;
        int extraSize = ((Collection) extraItems).size();
        for (int j = 0; j < extraSize; j++) {
            ((c0_2) ((List) extraItems).get(j)).g(placementScope, reverse);
        }
        placementScope.l = false;
        // The read result is not used.
        l.getValue();
        return kotlin.Unit.INSTANCE;
    }
}
