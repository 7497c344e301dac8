/*
 * Callback that passes its first argument, cast to d1.q_2, together with two stored actions and a
 * stored text, to PlaylistImportScreen.showCancelImportDialog.
 */
package app.playlist.tv;

public final class ChipActionHandler implements kotlin.jvm.functions.Function2 {
    public final kotlin.jvm.functions.Function0 firstAction;
    public final String text;
    public final kotlin.jvm.functions.Function0 secondAction;
    public final int changedFlags;

    public ChipActionHandler(int changedFlags, kotlin.jvm.functions.Function0 firstAction, kotlin.jvm.functions.Function0 secondAction, String text) {
        this.firstAction = firstAction;
        this.text = text;
        this.secondAction = secondAction;
        this.changedFlags = changedFlags;
    }

    @Override
    public final Object invoke(Object composerObject, Object changedObject) {
        d1.q_2 composer = (d1.q_2) composerObject;
        ((Integer) changedObject).intValue();
        // The stored changedFlags is OR-ed with 1 before going through d1.l3_2.h; for example, 6
        // becomes 7 and 7 stays 7.
        PlaylistImportScreen.showCancelImportDialog(d1.l3_2.h(this.changedFlags | 1), composer, this.firstAction, this.secondAction, this.text);
        return kotlin.Unit.INSTANCE;
    }
}
