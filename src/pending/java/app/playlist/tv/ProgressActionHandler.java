/*
 * Callback that passes a stored ImportState, count and action, plus its first argument cast to
 * d1.q_2, to PlaylistImportScreen.showQrLoginState.
 */
package app.playlist.tv;

public final class ProgressActionHandler implements kotlin.jvm.functions.Function2 {
    public final ImportState importState;
    public final int count;
    public final kotlin.jvm.functions.Function0 action;

    public ProgressActionHandler(ImportState importState, int count, kotlin.jvm.functions.Function0 action, int mask) {
        this.importState = importState;
        this.count = count;
        this.action = action;
    }

    @Override
    public final Object invoke(Object composerObject, Object changedObject) {
        d1.q_2 composer = (d1.q_2) composerObject;
        ((Integer) changedObject).intValue();
        // The last argument is always d1.l3_2.h(385); the second invoke argument is unboxed but
        // has no effect on the call.
        int changed = d1.l3_2.h(385);
        PlaylistImportScreen.showQrLoginState(this.importState, this.count, this.action, composer, changed);
        return kotlin.Unit.INSTANCE;
    }
}
