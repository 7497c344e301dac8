/*
 * Placement callback that places every MeasuredLine from two lists in one PlacementScope and
 * passes the same flag to each. The scope's placing field stays true for both loops and is cleared
 * afterwards.
 */
package app.ui2;

import kotlin.jvm.functions.Function1;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import kotlin.Unit;

import androidx.compose.ui.layout.Placeable;

import androidx.compose.runtime.MutableState;

public final class SubcomposeMeasureAction implements Function1<Object, kotlin.Unit> {
    public final MutableState state;
    public final ArrayList first;
    public final Object second;
    public final boolean flag;

    /**
     * list2 is stored as an Object and cast back to Collection and List inside invoke.
     */
    public SubcomposeMeasureAction(MutableState state, ArrayList list1, List list2,
            boolean flag) {
        this.state = state;
        this.first = list1;
        this.second = list2;
        this.flag = flag;
    }

    @Override
    public final kotlin.Unit invoke(Object obj) {
        Placeable.PlacementScope scope = (Placeable.PlacementScope) obj;
        scope.placing = true;
        ArrayList list1 = this.first;
        int count = list1.size();
        // Every line in first is placed before any line in second, and each list is placed in
        // order.
        for (int i = 0; i < count; i++) {
            ((MeasuredLine) list1.get(i)).place(scope, this.flag);
        }
        Object list2 = this.second;
        int size2 = ((Collection) list2).size();
        for (int j = 0; j < size2; j++) {
            ((MeasuredLine) ((List) list2).get(j)).place(scope, this.flag);
        }
        Unit unused = Unit.INSTANCE;
        // If any place call throws, this reset is skipped and placing stays true.
        scope.placing = false;
        this.state.getValue();
        return Unit.INSTANCE;
    }
}
