/*
 * Emits the no-internet error layout: an icon and a text, both white, over a base modifier chain.
 * The chain applies a shape, an 80%-opaque red and sizing values. Unlike the sibling content
 * objects, it makes no changed-bit test. It only converts changed to a number, which throws if
 * changed is not a Number, so the body runs on every call.
 */
package app.livetv2

import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.graphics.Color
import androidx.compose.material.icons.filled.WifiOff
import androidx.compose.material.icons.Icons
import com.selnetia.smartifyiptvplayer.R

object ErrorMessageContent : Function3<Any?, Any?, Any?, Any?> {
    override fun invoke(sc: Any?, composerArg: Any?, changed: Any?): Any? {
        sc as s.h0_2
        val composer = composerArg as d1.q_2
        (changed as Number).toInt()
        // The value 12 is used three times: for the shape, as the last b0.s1_2.g argument and as
        // the a1.b_2.a argument for the text. Changing it affects all three.
        val padding = 12f
        val shape = j0.g_2.a(padding)
        val base = r1.j.a_2.a
        val background = b0.s1_2.g(
            v.n_2.b(n8.p1_2.b(base, shape), Color.Red.copy(alpha = 0.8f), y1.u1_2.a),
            16f,
            padding
        )
        val measurePolicy = b0.e2_2.a(b0.c_2.a, r1.d_2.a_2.k, composer, 48)
        // The hash is taken before any node calls and is passed unchanged to d1.m5_2.b below.
        val compositeKeyHash = composer.x().hashCode()
        val localMap = composer.z()
        val materialized = r1.i_2.c(composer, background)
        val nodeFactory = r2.g_2.a_2.b_4
        // d1.l_2.e() runs only when composer.u() returns null. Execution then continues either
        // way.
        if (composer.u() == null) {
            d1.l_2.e()
        }
        composer.r()
        // composer.r() opens the node sequence. F(nodeFactory) runs when composer.m() is true,
        // otherwise B(). Five d1.m5_2 calls follow before the content.
        if (composer.m()) composer.F(nodeFactory)
        else composer.B()
        // These pass the measure policy, the local map, the hash and the materialized modifier,
        // each paired with its own r2.g_2.a_2 key.
        d1.m5_2.d(composer, r2.g_2.a_2.e_4, measurePolicy)
        d1.m5_2.d(composer, r2.g_2.a_2.d_4, localMap)
        d1.m5_2.b(composer, compositeKeyHash, r2.g_2.a_2.f)
        d1.m5_2.c(composer, r2.g_2.a_2.g)
        d1.m5_2.d(composer, r2.g_2.a_2.c_4, materialized)
        val icon = Icons.Filled.WifiOff
        val contentColor = Color.White
        // The icon's modifier is base passed through b0.k2_2.m with 20.
        i6.d0_2.b(icon, null, b0.k2_2.m(base, 20f), contentColor, composer, 3504, 0)
        // The text gets the error_no_internet string through a1.b_2.a, the white color, 14 through
        // n8.w2_2.d and bold weight. The trailing integers are passed unchanged.
        i6.y1_2.b(a1.b_2.a(base, padding, composer, R.string.error_no_internet, composer), null, contentColor,
            n8.w2_2.d(14), FontWeight.Bold, 0L, null, 0L, 0, false, 0, 0, null, null, composer, 200064, 0, 131026)
        // composer.K() follows the icon and text and matches the r() call above.
        composer.K()
        return Unit
    }
}
