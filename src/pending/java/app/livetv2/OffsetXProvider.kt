/*
 * Ignores its argument and packs offsetX, truncated to Int, into the high 32 bits of an o3.j whose
 * low 32 bits are zero.
 */
package app.livetv2

class OffsetXProvider(
    val offsetX: Float) : Function1<o3.c_2, o3.j> {
    override operator fun invoke(it: o3.c_2): o3.j {
        val left = offsetX.toInt()
        val top = 0
        // With offsetX 12.7, left is 12 and the packed value is 12 shl 32 = 51539607552.
        val packedValue = left.toLong() shl 32 or (top.toLong() and 0xFFFFFFFFL)
        return o3.j(packedValue)
    }
}
