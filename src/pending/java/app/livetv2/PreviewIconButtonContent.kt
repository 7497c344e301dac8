/*
 * Passes the Close icon, white at half opacity, with the given composer to i6.d0_2.b, unless the
 * changed bits and composer.s() lead to composer.w().
 */
package app.livetv2

import androidx.compose.ui.graphics.Color
import androidx.compose.material.icons.filled.Close
import androidx.compose.material.icons.Icons

object PreviewIconButtonContent : Function3 {
    override fun invoke(scope: Any?, composerArg: Any?, changed: Any?): Any? {
        scope as b0.p_2
        val composer = composerArg as d1.q_2
        val intValue = (changed as Number).toInt()
        // A changed value of 16 or 48 has bit 0x10 set and bit 0x01 clear, so it reaches
        // composer.s(). A value of 17 always goes to the icon.
        if ((intValue and 0x11) == 16 && composer.s()) {
            composer.w()
        } else {
            i6.d0_2.b(Icons.Filled.Close, null, null, Color.White.copy(alpha = 0.5f), composer, 3120, 4)
        }
        return kotlin.Unit
    }
}
