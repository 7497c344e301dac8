/*
 * Composable content that takes a composer and Int flags and emits a box with a half-transparent
 * black background, further shaped by b0.s1_2.j with 40. Inside the box it calls i6.l1_2.b with a
 * 320 modifier, a 16 shape, colors built from a fixed container color and white, and a 1-width
 * border in white at 10% alpha. The inner content is a ParentalLockContent that receives this
 * class's focusRequester, callback, selectedId and state unchanged.
 */
package app.livetv2

import androidx.compose.ui.graphics.Color

class TrackListContent(
    @JvmField val focusRequester: androidx.compose.ui.focus.FocusRequester,
    onTrackSelected: Function1<in String, Unit>,
    @JvmField val selectedId: Int?,
    @JvmField val selectedTrackState: androidx.compose.runtime.MutableState<String>
) : Function2<Any?, Any?, Any?> {
    /**
     * The unchecked cast only changes the static type; the stored object is the constructor
     * argument itself.
     */
    @Suppress("UNCHECKED_CAST")
    @JvmField
    val onTrackSelected: Function1<String, Unit> = onTrackSelected as Function1<String, Unit>

    override fun invoke(p1: Any?, p2: Any?): Any? {
        val composer = p1 as d1.q_2
        val changed = (p2 as Number).toInt()
        // Flags 2 give 2 and 3 = 2, so only then can composer.s() send control to composer.w();
        // flags 0, 1 or 3 always rebuild.
        if ((changed and 3) != 2 || !composer.s()) {
            val modifier2 = b0.s1_2.j(v.n_2.b(b0.k2_2.c, Color.Black.copy(alpha = 0.5f), y1.u1_2.a), 0.0f, 40, 0.0f, 0.0f, 13)
            val boxMeasurePolicy = b0.k_2.d(r1.d_2.a_2.b, false)
            val compositeKeyHash = java.lang.Long.hashCode(composer.x())
            val compositionContext = composer.z()
            val modifier3 = r1.i_2.c(composer, modifier2)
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
            val modifier4 = b0.k2_2.t(b0.k2_2.q(r1.j.a_2.a, 320))
            val shape = j0.g_2.a(16)
            val defaultBorder = i6.u0_2.a
            val containerColor = l2.a0_2.d(4279901214L)
            val contentColor = Color.White
            val colors = i6.u0_2.a(containerColor, contentColor, composer, 54, 0)
            val borderStroke = d4.d_2.a(1, contentColor.copy(alpha = 0.1f))
            i6.l1_2.b(modifier4, shape, colors, i6.c_2(borderStroke, null, 6), l1.h_2.c(1301357010, ParentalLockContent(focusRequester, onTrackSelected, selectedId, selectedTrackState), composer), composer, 0x22)
            composer.K()
        } else {
            composer.w()
        }
        return Unit
    }
}
