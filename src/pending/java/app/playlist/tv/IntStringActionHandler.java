/*
 * Callback that forwards a stored count, text and action, plus its first argument cast to d1.q_2,
 * to PlaylistManagementTvScreenKt.PlaylistLimitDialog.
 */
package app.playlist.tv;

public final class IntStringActionHandler implements kotlin.jvm.functions.Function2 {
    public final int count;
    public final String text;
    public final kotlin.jvm.functions.Function0 action;

    public IntStringActionHandler(int count, String text, kotlin.jvm.functions.Function0 action, int mask) {
        this.count = count;
        this.text = text;
        this.action = action;
    }

    @Override
    public final Object invoke(Object composerObject, Object changedObject) {
        d1.q_2 composer = (d1.q_2) composerObject;
        ((Integer) changedObject).intValue();
        // The value passed on is always d1.l3_2.h(385); the second invoke argument is unboxed but
        // does not change what is passed.
        int changed = d1.l3_2.h(385);
        PlaylistManagementTvScreenKt.PlaylistLimitDialog(this.count, this.text, this.action, composer, changed);
        return kotlin.Unit.INSTANCE;
    }
}
