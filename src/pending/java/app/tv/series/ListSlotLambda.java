/*
 * Re-invokes OptionList with a captured title, item list, selected index, dismiss and select
 * callbacks, and an enabled flag. Two integers travel with it: the change flags, whose lowest bit
 * is set before they go through l3_2.h, and a defaults value that is passed on unchanged as the
 * last argument.
 */
package app.tv.series;

import java.util.List;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import androidx.compose.runtime.Composer;
import d1.l3_2;
import kotlin.Unit;

public final /* synthetic */ class ListSlotLambda implements Function2 {
    public final /* synthetic */ String title;
    public final /* synthetic */ List items;
    public final /* synthetic */ int selectedIndex;
    public final /* synthetic */ Function0 onDismiss;
    public final /* synthetic */ Function1 onSelect;
    public final /* synthetic */ boolean enabled;
    public final /* synthetic */ int changed;
    public final /* synthetic */ int defaults;

    public ListSlotLambda(String title, List items, int selectedIndex, Function0 onDismiss, Function1 onSelect,
            boolean enabled, int changed, int defaults) {
        this.title = title;
        this.items = items;
        this.selectedIndex = selectedIndex;
        this.onDismiss = onDismiss;
        this.onSelect = onSelect;
        this.enabled = enabled;
        this.changed = changed;
        this.defaults = defaults;
    }

    @Override // functions.Function2
    public final Object invoke(Object composerObj, Object changedObj) {
        Composer composer = (Composer) composerObj;
        ((Integer) changedObj).intValue();
        // The list and the selected index are forwarded exactly as captured. No bounds check
        // happens here, so an index outside the list reaches OptionList as is.
        SeriesPlayerTvScreenKt.OptionList(this.title, this.items, this.selectedIndex, this.onDismiss, this.onSelect, this.enabled, composer, l3_2.h(this.changed | 1), this.defaults);
        return Unit.INSTANCE;
    }
}
