/*
 * Callback that forwards a stored d0.m0_2 value, an index and an r1.j value, along with its first
 * argument cast to d1.q_2, to PlaylistManagementTvScreenKt.PlaylistQuotaBar.
 */
package app.playlist.tv;

public final class ItemActionHandlerA implements kotlin.jvm.functions.Function2 {
    public final d0.m0_2 holder;
    public final int index;
    public final r1.j reference;

    public ItemActionHandlerA(d0.m0_2 holder, int index, r1.j reference, int mask) {
        this.holder = holder;
        this.index = index;
        this.reference = reference;
    }

    @Override
    public final Object invoke(Object composerObject, Object changedObject) {
        d1.q_2 composer = (d1.q_2) composerObject;
        ((Integer) changedObject).intValue();
        // Passes d1.l3_2.h(1) whatever the second argument holds; that argument is only unboxed.
        int changed = d1.l3_2.h(1);
        PlaylistManagementTvScreenKt.PlaylistQuotaBar(this.holder, this.index, this.reference, composer, changed);
        return kotlin.Unit.INSTANCE;
    }
}
