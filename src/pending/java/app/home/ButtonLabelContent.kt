/*
 * Renders a button label: when [icon] is non-null, an icon of 26 or 22 units and an 8-unit gap
 * come first, then the upper-cased [text] in bold at 14 or 12. Which icon call runs depends on the
 * runtime type of icon. Each composer.M group opened here is closed by a matching composer.D.
 */
package app.home

import androidx.compose.ui.text.font.FontWeight
import a1.b6_2
import a1.h1_2
import b0.h2_2
import b0.k2_2
import b0.n2_2
import androidx.compose.runtime.Composer
import java.util.Locale
import n8.w2_2
import app.ui.AppColors

/**
 * Button label with an optional icon followed by the upper-cased text.
 */
class ButtonLabelContent(
    val icon: Any?,
    val large: Boolean,
    val text: String,
) : (h2_2, Composer, Int) -> Unit {
    override fun invoke(scope: h2_2, composer: Composer, changed: Int) {
        // When changed has neither bit 2 nor bit 4 set, dirty gains 4 if composer.L(scope) is true
        // and 2 otherwise.
        val dirty = if ((changed and 6) == 0) changed or (if (composer.L(scope)) 4 else 2) else changed
        // With dirty = 0x12 the masked xor is 0, so the body runs only if composer.s() is false.
        // Any other masked bits run it directly.
        if (dirty and 0x13 xor 0x12 != 0 || !composer.s()) {
            composer.M(135189793)
            if (icon != null) {
                val size = (if (large) 26 else 22).toFloat()
                val modifier = r1.j.a_2.a
                val iconMod = k2_2.m(modifier, size)
                when (icon) {
                    is e2.d_2 -> {
                        composer.M(-103944366)
                        h1_2.b(icon, text, iconMod, AppColors.iconTint, composer, 0, 0)
                        composer.D()
                    }
                    is d2.c_2 -> {
                        composer.M(-103646890)
                        h1_2.a(icon, text, iconMod, AppColors.iconTint, composer, 0)
                        composer.D()
                    }
                    else -> {
                        composer.M(-103378337)
                        composer.D()
                    }
                }
                n2_2.b(composer, k2_2.q(modifier, 8f))
            }
            composer.D()
            b6_2.b(text.uppercase(Locale.ROOT), scope.b(1f), AppColors.textColor, w2_2.d(
                if (large) 14 else 12), FontWeight.Bold, null, 0L, n3.h_2(5),
                if (large) w2_2.d(18) else w2_2.d(16), 2, true, 2, 0, null, composer, 196608, 3504, 115152)
        } else {
            composer.w()
        }
    }
}
