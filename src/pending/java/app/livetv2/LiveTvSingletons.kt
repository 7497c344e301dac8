/*
 * Keeps two composable lambdas as singletons, each created once through l1.g_2 with its own fixed
 * key. The first passes the R.string.no_epg_data text, in white at 30% alpha, to i6.y1_2.b inside
 * a box. The second gives a box a black background and puts an a1.o2_2.a call tinted with
 * ColorPrimary.color and sized 40 inside it. Both emit their box in the same order: policy, hash,
 * context and modifier first, then composer.r(), then F(constructor) or B(), then five d1.m5_2
 * writes, then the child, and last composer.K().
 */
package app.livetv2

import androidx.compose.ui.graphics.Color
import com.selnetia.smartifyiptvplayer.R
import app.ui.AccentColor as ColorPrimary

object LiveTvSingletons {
    /**
     * Only the second argument, cast to d1.q_2, and the third, read as Int flags, are used; the
     * first is ignored.
     */
    @JvmField
    val emptyEpgItemLambda = l1.g_2(-730462582, false, object : Function3<Any?, Any?, Any?, Any?> {
        override fun invoke(p1: Any?, p2: Any?, p3: Any?): Any? {
            val changed = (p3 as Number).toInt()
            val composer = p2 as d1.q_2
            // Flags 16 give 16 and 17 = 16, so only then is composer.s() consulted; flags 17 give
            // 17 and build the box regardless.
            if ((changed and 17) == 16 && composer.s()) {
                composer.w()
            } else {
                val modifier = b0.s1_2.h(b0.k2_2.e(r1.j.a_2.a, 1.0f), 0.0f, 40, 1)
                val boxMeasurePolicy = b0.k_2.d(r1.d_2.a_2.e, false)
                val compositeKeyHash = java.lang.Long.hashCode(composer.x())
                val compositionContext = composer.z()
                val modifier2 = r1.i_2.c(composer, modifier)
                val constructor = r2.g_2.a_2.b_4
                if (composer.u() == null) {
                    d1.l_2.e()
                }
                composer.r()
                // composer.m() chooses between F(constructor) and B(); the d1.m5_2 writes below
                // run after either branch and before composer.K().
                if (composer.m()) {
                    composer.F(constructor)
                } else {
                    composer.B()
                }
                d1.m5_2.d(composer, r2.g_2.a_2.e_4, boxMeasurePolicy)
                d1.m5_2.d(composer, r2.g_2.a_2.d_4, compositionContext)
                d1.m5_2.b(composer, compositeKeyHash, r2.g_2.a_2.f)
                d1.m5_2.c(composer, r2.g_2.a_2.g)
                d1.m5_2.d(composer, r2.g_2.a_2.c_4, modifier2)
                val text = oe.l_2.b(R.string.no_epg_data, composer)
                val textStyle = (composer.N(i6.h2_2.a_5) as i6.g2_2).k
                i6.y1_2.b(text, null, Color.White.copy(alpha = 0.3f), 0L, null, 0L, null, 0L, 0, false, 0, 0, null, textStyle, composer, 0x180, 0, 0x0000FFFA)
                composer.K()
            }
            return Unit
        }
    })

    /**
     * Unlike the lambda above, this one has no flag test, so it builds its box on every
     * invocation.
     */
    @JvmField
    val animatedVisibilityLambda = l1.g_2(-1674918686, false, object : Function3<Any?, Any?, Any?, Any?> {
        override fun invoke(p1: Any?, p2: Any?, p3: Any?): Any? {
            val composer = p2 as d1.q_2
            val modifier = v.n_2.b(b0.k2_2.c, Color.Black, y1.u1_2.a)
            val boxMeasurePolicy = b0.k_2.d(r1.d_2.a_2.e, false)
            val compositeKeyHash = java.lang.Long.hashCode(composer.x())
            val compositionContext = composer.z()
            val modifier2 = r1.i_2.c(composer, modifier)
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
            d1.m5_2.d(composer, r2.g_2.a_2.c_4, modifier2)
            val modifier3 = b0.k2_2.m(r1.j.a_2.a, 40)
            val progressColor = ColorPrimary.color
            a1.o2_2.a(0.0f, 0, 6, 28, progressColor, 0L, composer, modifier3)
            composer.K()
            return Unit
        }
    })
}
