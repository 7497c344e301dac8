/*
 * Supplier that returns je.h_2.b applied to the stored boxed Float with the arguments 0.0F and
 * 1.0F, computed again on every call.
 */
package app.playlist.tv;

public final class ClampedBoxedFloat implements kotlin.jvm.functions.Function0 {
    public final Float value;

    public ClampedBoxedFloat(Float value) {
        this.value = value;
    }

    @Override
    public final Object invoke() {
        return je.h_2.b(this.value, 0.0F, 1.0F);
    }
}
