/*
 * Renders the add-playlist button content as one layout node: the playlist drawable, then the
 * label text, with both sizes chosen by [large]. The composer gets the node's measure policy,
 * local map, key hash and modifier before the two children are emitted, and composer.K() follows
 * them once both are drawn.
 */
package app.home

import androidx.compose.ui.text.font.FontWeight
import a1.b6_2
import a1.h1_2
import b0.e2_2
import b0.h2_2
import b0.k2_2
import com.selnetia.smartifyiptvplayer.R
import androidx.compose.runtime.Composer
import d1.m5_2
import java.util.Locale
import n8.w2_2
import app.ui.AppColors

/**
 * Content lambda for the "Add Playlist" button: playlist icon followed by the upper-cased label.
 */
class AddPlaylistButtonContent(
    val large: Boolean
) : (h2_2, Composer, Int) -> Unit {
    override fun invoke(scope: h2_2, composer: Composer, changed: Int) {
        // Only when bit 0x10 is set and bit 0x01 is clear does composer.s() decide whether to
        // skip. For example, changed = 0x10 gives 0x10 and 0x11 == 16.
        if ((changed and 0x11) == 16 && composer.s()) {
            composer.w()
        } else {
            // Emits the layout node holding the icon and the label
            val measurePolicy = e2_2.a(b0.c_2.d, r1.d_2.a_2.k, composer, 54)
            val compositeKeyHash = composer.G()
            val localMap = composer.z()
            val modifier = r1.j.a_2.a
            val materializedModifier = r1.i_2.c(composer, modifier)
            val nodeFactory = r2.g_2.a_2.b_4
            if (composer.u() == null) {
                d1.l_2.e()
            }
            composer.r()
            if (composer.m()) {
                composer.F(nodeFactory)
            } else {
                composer.B()
            }
            m5_2.d(composer, r2.g_2.a_2.e_4, measurePolicy)
            m5_2.d(composer, r2.g_2.a_2.d_4, localMap)
            val setCompositeKeyHash = r2.g_2.a_2.f
            // The hash is set again on the m() path, or when composer.g() differs from the hash
            // read above.
            if (composer.m() || composer.g() != compositeKeyHash) {
                a1.c_2.a(compositeKeyHash, composer, compositeKeyHash, setCompositeKeyHash)
            }
            m5_2.d(composer, r2.g_2.a_2.c_4, materializedModifier)
            // The icon is 26 units square when large and 22 otherwise.
            h1_2.a(
                x2.b_2.a(R.drawable.playlist, composer, 0),
                null,
                k2_2.m(modifier, (if (large) 26 else 22).toFloat()), AppColors.iconTint, composer, 48
            )
            // Locale.ROOT makes the upper-casing ignore the device language, so a letter such as i
            // maps the same everywhere.
            val label = a1.b_2.a(modifier, 8f, composer, R.string.change_add_playlist, composer).uppercase(
                Locale.ROOT
            )
            b6_2.b(label, null, 0L, w2_2.d(if (large) 15 else 13), FontWeight.Bold,
                null, 0L, null, 0L, 0, false, 0, 0, null, composer, 196608,
                0, 131030)
            composer.K()
        }
    }
}
