/*
 * Returns je.h_2.b for the stored primitive float with 0.0F and 1.0F on every call; a primitive
 * field means the value is never null.
 */
package app.playlist.tv;

public final class ClampedFloatSupplierB implements kotlin.jvm.functions.Function0 {
    public final float value;

    public ClampedFloatSupplierB(float value) {
        this.value = value;
    }

    @Override
    public final Object invoke() {
        return je.h_2.b(this.value, 0.0F, 1.0F);
    }
}
