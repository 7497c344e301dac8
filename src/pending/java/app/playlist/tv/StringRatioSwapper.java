package app.playlist.tv;

/**
 * Takes progress first and hands text first to the target, matching SetNameAndRatioState.
 */
public final class StringRatioSwapper implements ee.p_2 {
    public final ee.p_2 target;

    public StringRatioSwapper(ee.p_2 target) {
        this.target = target;
    }

    @Override
    public final Object invoke(Object progressObject, Object textObject) {
        Float progress = (Float) progressObject;
        String text = (String) textObject;
        this.target.invoke(text, progress);
        return rd.s_2.a;
    }
}
