/*
 * Keeps a category item, its selected flag, a click callback and an r1.j value. On each
 * two-argument invoke it repeats ChannelPanels.CategoryItem with them plus the first argument cast
 * to d1.q_2.
 */
package app.livetv;

public final class ListInvokerAction implements kotlin.jvm.functions.Function2 {

    public final CategoryUiItem category;
    public final boolean selected;
    public final kotlin.jvm.functions.Function0 onClick;
    public final r1.j modifier;

    public ListInvokerAction(CategoryUiItem category, boolean selected, kotlin.jvm.functions.Function0 onClick, r1.j modifier, int flags) {
        this.category = category;
        this.selected = selected;
        this.onClick = onClick;
        this.modifier = modifier;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        int changed;
        // This value is rebuilt on each invoke from the fixed 1 through d1.l3_2.h.
        changed = d1.l3_2.h(1);
        ChannelPanels.CategoryItem(this.category, this.selected, this.onClick, this.modifier, (d1.q_2) obj, changed);
        return kotlin.Unit.INSTANCE;
    }
}
