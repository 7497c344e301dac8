package app.playlist.tv;

/**
 * Receives text first and progress second, the order the swappers below produce.
 */
public final class SetNameAndRatioState implements ee.p_2 {
    public final d1.e2_2 textState;
    public final d1.e2_2 progressState;

    public SetNameAndRatioState(d1.e2_2 textState, d1.e2_2 progressState) {
        this.textState = textState;
        this.progressState = progressState;
    }

    @Override
    public final Object invoke(Object textObject, Object progressObject) {
        String text = (String) textObject;
        Float progress = (Float) progressObject;
        // Text is written before progress; a null progress is stored as is because it stays boxed.
        this.textState.setValue(text);
        this.progressState.setValue(progress);
        return rd.s_2.a;
    }
}
