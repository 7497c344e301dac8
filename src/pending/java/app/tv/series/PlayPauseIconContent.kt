/*
 * Emits a box holding one 28-unit icon chosen by isPlaying: Icons.Filled.Favorite when true and
 * Icons.Filled.FavoriteBorder when false. The box goes through the same composer sequence used for
 * row content: a null check on composer.u(), then composer.F(nodeFactory) or composer.B() chosen
 * by composer.m(), then the policy, locals, key hash and modifier setters, closed by composer.K().
 */
package app.tv.series

import androidx.compose.material.icons.filled.FavoriteBorder
import androidx.compose.material.icons.filled.Favorite
import androidx.compose.material.icons.Icons

class PlayPauseIconContent(private val isPlaying: Boolean) : (b0.p_2, d1.q_2, Int) -> Unit {
    override fun invoke(surfaceScope: b0.p_2, composer: d1.q_2, changed: Int) {
        // When the changed bits masked by 0x11 equal 16 and composer.s() returns true, only
        // composer.w() runs and no icon is emitted.
        if ((changed and 0x11) == 16 && composer.s()) {
            composer.w()
        } else {
            val boxModifier = b0.k2_2.c
            val boxPolicy = b0.k_2.d(r1.d_2.a_2.e, false)
            val boxKeyHash = composer.x().hashCode()
            val boxLocals = composer.z()
            val boxMaterialized = r1.i_2.c(composer, boxModifier)
            val nodeFactory = r2.g_2.a_2.b_4
            if (composer.u() == null) {
                d1.l_2.e()
                throw NullPointerException()
            }
            composer.r()
            if (composer.m()) {
                composer.F(nodeFactory)
            } else {
                composer.B()
            }
            d1.m5_2.d(composer, r2.g_2.a_2.e_4, boxPolicy)
            d1.m5_2.d(composer, r2.g_2.a_2.d_4, boxLocals)
            d1.m5_2.b(composer, boxKeyHash, r2.g_2.a_2.f)
            d1.m5_2.c(composer, r2.g_2.a_2.g)
            d1.m5_2.d(composer, r2.g_2.a_2.c_4, boxMaterialized)
            val icon = if (isPlaying) Icons.Filled.Favorite else Icons.Filled.FavoriteBorder
            i6.d0_2.b(icon, null, b0.k2_2.m(r1.j.a_2.a, 28f), 0L, composer, 432, 8)
            composer.K()
        }
    }
}
