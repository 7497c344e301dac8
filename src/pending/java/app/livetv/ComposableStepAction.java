/*
 * Captures every argument of PlayerPanels.showTrackPicker and repeats that call when invoked. It
 * passes the first invoke argument as the d1.q_2 value and ignores the second.
 */
package app.livetv;

import java.util.List;

public final class ComposableStepAction implements kotlin.jvm.functions.Function2 {

    public final int titleRes;
    public final e2.d_2 icon;
    public final List items;
    public final Object selected;
    public final kotlin.jvm.functions.Function1 onSelect;
    public final kotlin.jvm.functions.Function0 onDismiss;
    public final ee.q_2 itemContent;
    public final boolean enabled;
    public final int changed;
    public final int defaults;

    public ComposableStepAction(int titleRes, e2.d_2 icon, List items, Object selected, kotlin.jvm.functions.Function1 onSelect, kotlin.jvm.functions.Function0 onDismiss, ee.q_2 itemContent, boolean enabled, int changed, int defaults) {
        this.titleRes = titleRes;
        this.icon = icon;
        this.items = items;
        this.selected = selected;
        this.onSelect = onSelect;
        this.onDismiss = onDismiss;
        this.itemContent = itemContent;
        this.enabled = enabled;
        this.changed = changed;
        this.defaults = defaults;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        // changed is ORed with 1 before d1.l3_2.h, so the forwarded value always has its lowest
        // bit set. For example, 4 becomes 5 and 5 stays 5, while defaults is passed unchanged.
        PlayerPanels.showTrackPicker(this.titleRes, this.icon, this.items, this.selected, this.onSelect, this.onDismiss, this.itemContent, this.enabled, (d1.q_2) obj, d1.l3_2.h(this.changed | 1), this.defaults);
        return kotlin.Unit.INSTANCE;
    }
}
