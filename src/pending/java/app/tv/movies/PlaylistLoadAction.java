/*
 * Composable wrapper that calls MoviePlayerKt.TrackSelector with a title, a list, an index,
 * dismiss and select callbacks and an enabled flag.
 */
package app.tv.movies;

import androidx.compose.runtime.Composer;
import d1.l3_2;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import java.util.List;
import kotlin.Unit;

public final class PlaylistLoadAction implements Function2 {
    public final /* synthetic */ List items;
    public final /* synthetic */ String title;
    public final /* synthetic */ int index;
    public final /* synthetic */ Function0 onDismiss;
    public final /* synthetic */ Function1 onSelect;
    public final /* synthetic */ boolean isEnabled;
    /**
     * minValue and maxValue are not handled the same way when invoke passes them to TrackSelector.
     */
    public final /* synthetic */ int minValue;
    public final /* synthetic */ int maxValue;

    public PlaylistLoadAction(String str, List list, int i, Function0 function0, Function1 function1, boolean z, int i2, int i3) {
        this.title = str;
        this.items = list;
        this.index = i;
        this.onDismiss = function0;
        this.onSelect = function1;
        this.isEnabled = z;
        this.minValue = i2;
        this.maxValue = i3;
    }

    @Override // functions.Function2
    public Object invoke(Object obj, Object obj2) {
        Composer composer = (Composer) obj;
        ((Integer) obj2).intValue();
        // minValue gets its lowest bit set before l3_2.h, so 4 becomes 5 and 5 stays 5. maxValue
        // is passed unchanged as the final argument.
        MoviePlayerKt.TrackSelector(this.title, this.items, this.index, this.onDismiss, this.onSelect, this.isEnabled, composer, l3_2.h(this.minValue | 1), this.maxValue);
        return Unit.INSTANCE;
    }
}
