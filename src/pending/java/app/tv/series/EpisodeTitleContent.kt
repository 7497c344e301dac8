/*
 * Emits one episode row: a 32-unit clipped badge tinted white at 10% alpha showing the bold
 * episode number, then a 16-unit spacer, the title, and a 20-unit play-arrow icon. The row and the
 * badge each go through the same composer sequence: a null check on composer.u(), then
 * composer.F(nodeFactory) or composer.B() chosen by composer.m(), then the measure policy, locals,
 * key hash and materialized modifier setters.
 */
package app.tv.series

import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.graphics.Color
import androidx.compose.material.icons.filled.PlayArrow
import androidx.compose.material.icons.Icons
import com.selnetia.core_data.xtream.models.Episode

class EpisodeTitleContent(private val episode: Episode) : (b0.p_2, d1.q_2, Int) -> Unit {
    override fun invoke(surfaceScope: b0.p_2, composer: d1.q_2, changed: Int) {
        // When the changed bits masked by 0x11 equal 16 and composer.s() returns true, only
        // composer.w() runs and no row content is emitted on this pass.
        if ((changed and 0x11) == 16 && composer.s()) {
            composer.w()
        } else {
            val base = r1.j.a_2.a
            // rowModifier applies b0.s1_2.f with 12f to base. The badge, spacer and icon sizes
            // below also start from this same base.
            val rowModifier = b0.s1_2.f(base, 12f)
            val rowPolicy = b0.e2_2.a(b0.c_2.a, r1.d_2.a_2.k, composer, 48)
            val rowKeyHash = composer.x().hashCode()
            val rowLocals = composer.z()
            val rowMaterialized = r1.i_2.c(composer, rowModifier)
            val nodeFactory = r2.g_2.a_2.b_4
            // A null composer.u() calls d1.l_2.e() and then throws NullPointerException, so none
            // of the row below is built.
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
            val setMeasurePolicy = r2.g_2.a_2.e_4
            d1.m5_2.d(composer, setMeasurePolicy, rowPolicy)
            val setLocals = r2.g_2.a_2.d_4
            d1.m5_2.d(composer, setLocals, rowLocals)
            val setKeyHash = r2.g_2.a_2.f
            d1.m5_2.b(composer, rowKeyHash, setKeyHash)
            val applyKeyHash = r2.g_2.a_2.g
            d1.m5_2.c(composer, applyKeyHash)
            val setModifier = r2.g_2.a_2.c_4
            d1.m5_2.d(composer, setModifier, rowMaterialized)

            // Clipped, tinted box holding the episode number
            val badgeModifier = v.n_2.b(
                n8.p1_2.b(b0.k2_2.m(base, 32f), j0.g_2.a),
                Color.White.copy(alpha = 0.1f),
                y1.u1_2.a
            )
            // The badge reuses nodeFactory and the setter values read for the row; only its
            // policy, locals, key hash and modifier differ.
            val badgePolicy = b0.k_2.d(r1.d_2.a_2.e, false)
            val badgeKeyHash = composer.x().hashCode()
            val badgeLocals = composer.z()
            val badgeMaterialized = r1.i_2.c(composer, badgeModifier)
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
            d1.m5_2.d(composer, setMeasurePolicy, badgePolicy)
            d1.m5_2.d(composer, setLocals, badgeLocals)
            // Here the key-hash write and its apply step go through a single lb.l_2.a call, where
            // the row used two d1.m5_2 calls.
            lb.l_2.a(badgeKeyHash, composer, setKeyHash, composer, applyKeyHash)
            d1.m5_2.d(composer, setModifier, badgeMaterialized)
            i6.y1_2.b(
                episode.episodeNum.toString(), null, 0L, n8.w2_2.d(12), FontWeight.Bold, 0L, null, 0L, 0, false, 0, 0,
                null, null, composer, 199680, 0, 131030
            )
            // This composer.K() pairs with the badge setup. The spacer, title and icon come after
            // it and pair with the composer.K() that follows the icon.
            composer.K()

            b0.n2_2.b(composer, b0.k2_2.q(base, 16f))
            val title = episode.title
            if (!(1.0f > 0.0)) {
                c0.a_2.a("invalid weight; must be greater than zero")
            }
            // The title carries b0.c1_2 with the weight 1.0 checked above, so it shares the row
            // width left by the badge, spacer and icon.
            i6.y1_2.b(
                title, b0.c1_2(1.0f, true), 0L, 0L, null, 0L, null, 0L, 2, false, 1, 0, null, null, composer, 0,
                3120, 120828
            )
            i6.d0_2.b(Icons.Filled.PlayArrow, null, b0.k2_2.m(base, 20f), 0L, composer, 432, 8)
            composer.K()
        }
    }
}
