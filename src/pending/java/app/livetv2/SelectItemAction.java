/*
 * Passes a name, a one-argument callback, a key, an r1.j value, three w1.e0_2 holders and a flag
 * to LiveTvContentKt.TvSearchBar on every call, with all values fixed when the object is built.
 */
package app.livetv2;

public final class SelectItemAction implements kotlin.jvm.functions.Function2 {
    public final String name;
    public final kotlin.jvm.functions.Function1 onSelected;
    public final String key;
    public final r1.j listState;
    public final w1.e0_2 itemStore;
    public final w1.e0_2 selectionStore;
    public final w1.e0_2 queueStore;
    public final boolean enabled;
    public SelectItemAction(String name, kotlin.jvm.functions.Function1 onSelected, String key, r1.j listState, w1.e0_2 itemStore, w1.e0_2 selectionStore, w1.e0_2 queueStore, boolean enabled, int changed) {
        this.name = name;
        this.onSelected = onSelected;
        this.key = key;
        this.listState = listState;
        this.itemStore = itemStore;
        this.selectionStore = selectionStore;
        this.queueStore = queueStore;
        this.enabled = enabled;
    }
    @Override
    public final Object invoke(Object obj, Object obj2) {
        d1.q_2 $composer = (d1.q_2)obj;
        // The last int is d1.l3_2.h(1794049); the first argument is cast to d1.q_2 and the second
        // is unused.
        int $force = d1.l3_2.h(1794049);
        // The three w1.e0_2 holders share a type, so their order here must match TvSearchBar's
        // parameters or they are silently swapped.
        LiveTvContentKt.TvSearchBar(this.name, this.onSelected, this.key, this.listState, this.itemStore, this.selectionStore, this.queueStore, this.enabled, $composer, $force);
        return kotlin.Unit.INSTANCE;
    }
}
