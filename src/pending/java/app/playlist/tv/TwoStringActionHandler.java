/*
 * Callback that passes two stored strings and two stored actions, plus its first argument cast to
 * d1.q_2, to PlaylistManagementTvScreenKt.DeleteConfirmDialog.
 */
package app.playlist.tv;

public final class TwoStringActionHandler implements kotlin.jvm.functions.Function2 {
    public final String firstText;
    public final String secondText;
    public final kotlin.jvm.functions.Function0 firstAction;
    public final kotlin.jvm.functions.Function0 secondAction;

    /**
     * The two strings share a type, as do the two actions, so swapping either pair compiles
     * silently; the order must match the dialog call.
     */
    public TwoStringActionHandler(String firstText, String secondText, kotlin.jvm.functions.Function0 firstAction, kotlin.jvm.functions.Function0 secondAction, int mask) {
        this.firstText = firstText;
        this.secondText = secondText;
        this.firstAction = firstAction;
        this.secondAction = secondAction;
    }

    @Override
    public final Object invoke(Object composerObject, Object changedObject) {
        d1.q_2 composer = (d1.q_2) composerObject;
        ((Integer) changedObject).intValue();
        // Uses the fixed value d1.l3_2.h(385), not anything from the second invoke argument, which
        // is unboxed and then dropped.
        int changed = d1.l3_2.h(385);
        PlaylistManagementTvScreenKt.DeleteConfirmDialog(this.firstText, this.secondText, this.firstAction, this.secondAction, composer, changed);
        return kotlin.Unit.INSTANCE;
    }
}
