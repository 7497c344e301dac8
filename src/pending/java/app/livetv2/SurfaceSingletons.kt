/*
 * Keeps one composable lambda, created once through l1.g_2 with key 1100280820. It emits a box
 * with modifier b0.k2_2.c, and inside it passes Icons.Filled.Delete to i6.d0_2.b with a null
 * description and a b0.k2_2.m modifier of 20. The box follows the usual order: composer.r(), then
 * F(constructor) or B(), then five d1.m5_2 writes, the icon, and last composer.K().
 */
package app.livetv2

import androidx.compose.material.icons.filled.Delete
import androidx.compose.material.icons.Icons

object SurfaceSingletons {
    @JvmField
    val surfaceLambda = l1.g_2(1100280820, false, object : Function3<Any?, Any?, Any?, Any?> {
        override fun invoke(p1: Any?, p2: Any?, p3: Any?): Any? {
            val changed = (p3 as Number).toInt()
            val composer = p2 as d1.q_2
            // When the Int flags masked with 17 equal 16 and composer.s() is true, composer.w()
            // runs instead and no box is emitted; flags 0 give 0 and 17 = 0, so the box is built.
            if ((changed and 17) == 16 && composer.s()) {
                composer.w()
            } else {
                val modifier = b0.k2_2.c
                val boxMeasurePolicy = b0.k_2.d(r1.d_2.a_2.e, false)
                val compositeKeyHash = java.lang.Long.hashCode(composer.x())
                val compositionContext = composer.z()
                val modifier3 = r1.i_2.c(composer, modifier)
                val constructor = r2.g_2.a_2.b_4
                if (composer.u() == null) {
                    d1.l_2.e()
                }
                composer.r()
                if (composer.m()) {
                    composer.F(constructor)
                } else {
                    composer.B()
                }
                d1.m5_2.d(composer, r2.g_2.a_2.e_4, boxMeasurePolicy)
                d1.m5_2.d(composer, r2.g_2.a_2.d_4, compositionContext)
                d1.m5_2.b(composer, compositeKeyHash, r2.g_2.a_2.f)
                d1.m5_2.c(composer, r2.g_2.a_2.g)
                d1.m5_2.d(composer, r2.g_2.a_2.c_4, modifier3)
                i6.d0_2.b(Icons.Filled.Delete, null, b0.k2_2.m(r1.j.a_2.a, 20), 0L, composer, 432, 8)
                composer.K()
            }
            return Unit
        }
    })
}
