/*
 * Callback that forwards two actions, an int count and six strings, all captured at construction,
 * along with its first argument cast to d1.q_2, to
 * PlaylistUpdateScreensKt.showPlaylistUpdateScreen.
 */
package app.playlist.tv;

public final class StringSetActionHandler implements kotlin.jvm.functions.Function2 {
    public final kotlin.jvm.functions.Function0 firstAction;
    public final kotlin.jvm.functions.Function0 secondAction;
    public final int count;
    public final String firstText;
    public final String secondText;
    public final String thirdText;
    public final String fourthText;
    public final String fifthText;
    public final String sixthText;

    /**
     * All six strings share one type, so only their positions here and in the call below tie each
     * one to its role; the two orders must stay aligned.
     */
    public StringSetActionHandler(kotlin.jvm.functions.Function0 firstAction, kotlin.jvm.functions.Function0 secondAction, int count, String firstText, String secondText, String thirdText, String fourthText, String fifthText, String sixthText, int mask) {
        this.firstAction = firstAction;
        this.secondAction = secondAction;
        this.count = count;
        this.firstText = firstText;
        this.secondText = secondText;
        this.thirdText = thirdText;
        this.fourthText = fourthText;
        this.fifthText = fifthText;
        this.sixthText = sixthText;
    }

    @Override
    public final Object invoke(Object composerObject, Object changedObject) {
        d1.q_2 composer = (d1.q_2) composerObject;
        ((Integer) changedObject).intValue();
        // The flag value passed is always d1.l3_2.h(1); the second invoke argument is only
        // unboxed, so a null or non-Integer value there throws before the screen is called.
        int changed = d1.l3_2.h(1);
        PlaylistUpdateScreensKt.showPlaylistUpdateScreen(this.firstAction, this.secondAction, this.count, this.firstText, this.secondText, this.thirdText, this.fourthText, this.fifthText, this.sixthText, composer, changed);
        return kotlin.Unit.INSTANCE;
    }
}
