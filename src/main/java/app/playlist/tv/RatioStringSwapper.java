/*
 * Adapts a callback taking (Float, String) to a target that takes (String, Float), by casting both
 * arguments and forwarding them in swapped order.
 */
package app.playlist.tv;

public final class RatioStringSwapper implements kotlin.jvm.functions.Function2 {
    public final kotlin.jvm.functions.Function2 target;

    public RatioStringSwapper(kotlin.jvm.functions.Function2 target) {
        this.target = target;
    }

    @Override
    public final Object invoke(Object progressObject, Object textObject) {
        // A non-Float first argument or a non-String second argument throws ClassCastException
        // here.
        Float progress = (Float) progressObject;
        String text = (String) textObject;
        this.target.invoke(text, progress);
        return kotlin.Unit.INSTANCE;
    }
}
