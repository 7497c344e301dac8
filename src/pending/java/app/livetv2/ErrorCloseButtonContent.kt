/*
 * A singleton three-argument lambda that passes the ArrowBack icon and the given composer to
 * i6.d0_2.b, unless the changed bits and composer.s() lead to composer.w().
 */
package app.livetv2

import androidx.compose.material.icons.filled.ArrowBack
import androidx.compose.material.icons.Icons

object ErrorCloseButtonContent : Function3<Any?, Any?, Any?, Any?> {
    override fun invoke(scope: Any?, composerArg: Any?, changed: Any?): Any? {
        scope as b0.p_2
        val composer = composerArg as d1.q_2
        val intValue = (changed as Number).toInt()
        // The mask keeps bits 0x10 and 0x01. A changed value of 16 or 48 reaches composer.s(),
        // while 17 or 0 goes straight to the icon call.
        if ((intValue and 0x11) == 16 && composer.s()) {
            composer.w()
        } else {
            i6.d0_2.b(Icons.Filled.ArrowBack, null, null, 0L, composer, 48, 12)
        }
        return kotlin.Unit
    }
}
