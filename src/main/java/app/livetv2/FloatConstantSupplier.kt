/*
 * Supplies the same fixed Float every time it is invoked.
 */
package app.livetv2

class FloatConstantSupplier(@JvmField val value: Float) : Function0<Float> {
    override fun invoke(): Float {
        return value
    }
}
