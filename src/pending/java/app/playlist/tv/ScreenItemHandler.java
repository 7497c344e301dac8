/*
 * Callback that forwards eleven values captured at construction (four Function0 actions, two
 * Function1 callbacks, two booleans, a boxed Float, a String and an int), plus its first argument
 * cast to d1.q_2, to PlaylistManagementTvScreenKt.PlaylistManagementScreen.
 */
package app.playlist.tv;

public final class ScreenItemHandler implements kotlin.jvm.functions.Function2 {
    public final kotlin.jvm.functions.Function0 firstAction;
    public final kotlin.jvm.functions.Function0 secondAction;
    public final kotlin.jvm.functions.Function1 firstCallback;
    public final kotlin.jvm.functions.Function1 secondCallback;
    public final kotlin.jvm.functions.Function0 thirdAction;
    public final kotlin.jvm.functions.Function0 fourthAction;
    public final boolean firstFlag;
    public final boolean secondFlag;
    public final Float progress;
    public final String text;
    public final int count;

    /**
     * The two Function1 callbacks sit between the second and third Function0 actions, and this
     * order matches the call below exactly.
     */
    public ScreenItemHandler(kotlin.jvm.functions.Function0 firstAction, kotlin.jvm.functions.Function0 secondAction, kotlin.jvm.functions.Function1 firstCallback, kotlin.jvm.functions.Function1 secondCallback, kotlin.jvm.functions.Function0 thirdAction, kotlin.jvm.functions.Function0 fourthAction, boolean firstFlag, boolean secondFlag, Float progress, String text, int count, int mask) {
        this.firstAction = firstAction;
        this.secondAction = secondAction;
        this.firstCallback = firstCallback;
        this.secondCallback = secondCallback;
        this.thirdAction = thirdAction;
        this.fourthAction = fourthAction;
        this.firstFlag = firstFlag;
        this.secondFlag = secondFlag;
        this.progress = progress;
        this.text = text;
        this.count = count;
    }

    @Override
    public final Object invoke(Object composerObject, Object changedObject) {
        d1.q_2 composer = (d1.q_2) composerObject;
        ((Integer) changedObject).intValue();
        // The last argument is always d1.l3_2.h(1), independent of the second invoke argument,
        // which is only unboxed; a null there throws NullPointerException before the screen call.
        int changed = d1.l3_2.h(1);
        // Arguments go out in the same order the constructor received them, so swapping two values
        // of the same type, such as thirdAction and fourthAction or firstFlag and secondFlag,
        // compiles but changes behaviour.
        PlaylistManagementTvScreenKt.PlaylistManagementScreen(
            this.firstAction,
            this.secondAction,
            this.firstCallback,
            this.secondCallback,
            this.thirdAction,
            this.fourthAction,
            this.firstFlag,
            this.secondFlag,
            this.progress,
            this.text,
            this.count,
            composer,
            changed
        );
        return kotlin.Unit.INSTANCE;
    }
}
