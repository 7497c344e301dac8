/*
 * Keeps an e2.d_2 value, a float with its change callback, and a je.a_2 value. On each
 * two-argument invoke it replays PlayerOverlay.PlayerGestureOverlay with them.
 */
package app.livetv;

public final class ScaledActionInvoker implements kotlin.jvm.functions.Function2 {

    public final e2.d_2 icon;
    public final float value;
    public final kotlin.jvm.functions.Function1 onValueChange;
    public final je.a_2 valueRange;

    public ScaledActionInvoker(e2.d_2 icon, float value, kotlin.jvm.functions.Function1 onValueChange, je.a_2 valueRange, int flags) {
        this.icon = icon;
        this.value = value;
        this.onValueChange = onValueChange;
        this.valueRange = valueRange;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        // The first argument is cast to d1.q_2, and the second is not read.
        PlayerOverlay.PlayerGestureOverlay(this.icon, this.value, this.onValueChange, this.valueRange, (d1.q_2) obj, d1.l3_2.h(1));
        return kotlin.Unit.INSTANCE;
    }
}
