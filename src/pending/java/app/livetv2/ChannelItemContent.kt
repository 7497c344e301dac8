/*
 * Draws the row content for one MenuCategory: badge.name as a title that takes the remaining
 * width, followed by the count only when it is positive. Both texts are white. The title is bold
 * and the count fully opaque when dimmedState is true or the row is selected; otherwise the title
 * is normal weight and the count is at half alpha. The title style comes from field k and the
 * count style from field o of the same object read through composer.N(styleLocal).
 */
package app.livetv2

import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.graphics.Color

internal class ChannelItemContent(
    private val badge: MenuCategory,
    private val selected: Boolean,
    private val dimmedState: androidx.compose.runtime.MutableState<Boolean>,
) : (b0.p_2, d1.q_2, Int) -> Unit {
    override fun invoke(content: b0.p_2, composer: d1.q_2, changed: Int) {
        // When the masked change flags equal 16 and composer.s() returns true, only composer.w()
        // runs and no text is drawn.
        if ((changed and 0x11) == 16 && composer.s()) {
            composer.w()
        } else {
            val companion = r1.j.a_2.a
            val layoutModifier = b0.s1_2.f(b0.k2_2.e(companion, 1.0f), 12)
            val measurePolicy = b0.e2_2.a(b0.c_2.e, r1.d_2.a_2.k, composer, 54)
            val keyHash = composer.x().hashCode()
            val locals = composer.z()
            val materialized = r1.i_2.c(composer, layoutModifier)
            val nodeFactory = r2.g_2.a_2.b_4
            if (composer.u() == null) {
                d1.l_2.e()
            }
            // Emits the layout node and updates its properties.
            composer.r()
            if (composer.m()) {
                composer.F(nodeFactory)
            } else {
                composer.B()
            }
            d1.m5_2.d(composer, r2.g_2.a_2.e_4, measurePolicy)
            d1.m5_2.d(composer, r2.g_2.a_2.d_4, locals)
            d1.m5_2.b(composer, keyHash, r2.g_2.a_2.f)
            d1.m5_2.c(composer, r2.g_2.a_2.g)
            d1.m5_2.d(composer, r2.g_2.a_2.c_4, materialized)
            val title = badge.name
            if (!(1.0f > 0.0)) {
                c0.a_2.a("invalid weight; must be greater than zero")
            }
            val weightModifier = b0.c1_2(1.0f, true)
            val styleLocal = i6.h2_2.a_5
            val titleStyle = (composer.N(styleLocal) as i6.g2_2).k
            // Example: dimmedState false and selected false give Normal; if either one is true,
            // the result is Bold.
            val fontWeight = if (!dimmedState.value && !selected) {
                FontWeight.Normal
            } else {
                FontWeight.Bold
            }
            val white = Color.White
            i6.y1_2.b(
                title, weightModifier, white, 0L, fontWeight, 0L, null, 0L, 2, false, 1, 0, null,
                titleStyle, composer, 384, 3120, 55256,
            )
            composer.M(533249944)
            val count = badge.count
            // A count of zero or below draws no second text, leaving only the title.
            if (count > 0) {
                val countText = count.toString()
                val countStyle = (composer.N(styleLocal) as i6.g2_2).o
                // The count uses the same rule as the title weight, so it dims exactly when the
                // title is drawn at Normal weight.
                val countColor = if (!dimmedState.value && !selected) {
                    white.copy(alpha = 0.5f)
                } else {
                    white
                }
                i6.y1_2.b(
                    countText, b0.s1_2.j(companion, 8, 0.0f, 0.0f, 0.0f, 14), countColor, 0L, null, 0L, null, 0L,
                    0, false, 0, 0, null, countStyle, composer, 48, 0, 65528,
                )
            }
            composer.D()
            composer.K()
        }
    }
}
