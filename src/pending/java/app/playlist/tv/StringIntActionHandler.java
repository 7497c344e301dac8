/*
 * Stores a text, an action and a flags value. On invoke it calls
 * PlaylistImportScreen.showErrorMessage with them, the caller's composer and flags derived from
 * the stored value.
 */
package app.playlist.tv;

/**
 * The flags passed on are the stored changedFlags with bit 1 forced. For example, 4 becomes 5.
 */
public final class StringIntActionHandler implements kotlin.jvm.functions.Function2 {
    public final String text;
    public final kotlin.jvm.functions.Function0 action;
    public final int changedFlags;

    public StringIntActionHandler(String text, kotlin.jvm.functions.Function0 action, int changedFlags) {
        this.text = text;
        this.action = action;
        this.changedFlags = changedFlags;
    }

    @Override
    public final Object invoke(Object composerObject, Object changedObject) {
        d1.q_2 composer = (d1.q_2) composerObject;
        ((Integer) changedObject).intValue();
        // Only the stored field feeds h. The second invoke argument is still unboxed first, so a
        // null there throws before anything is shown.
        int changed = d1.l3_2.h(this.changedFlags | 1);
        PlaylistImportScreen.showErrorMessage(this.text, this.action, composer, changed);
        return kotlin.Unit.INSTANCE;
    }
}
