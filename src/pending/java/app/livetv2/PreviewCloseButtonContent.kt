/*
 * Emits the bold close label as button content, or skips it through composer.w() when the changed
 * check allows.
 */
package app.livetv2

import androidx.compose.ui.text.font.FontWeight
import com.selnetia.smartifyiptvplayer.R

object PreviewCloseButtonContent : Function3 {
    override fun invoke(scope: Any?, composerArg: Any?, changed: Any?): Any? {
        // scope must be a b0.h2_2, otherwise ClassCastException is thrown before any text is
        // emitted.
        scope as b0.h2_2
        val composer = composerArg as d1.q_2
        val intValue = (changed as Number).toInt()
        // With changed 16, 16 and 0x11 gives 16, so drawing is skipped only if composer.s() is
        // true. With changed 17, the result is 17, so the label is always drawn.
        if ((intValue and 0x11) == 16 && composer.s()) {
            composer.w()
        } else {
            i6.y1_2.b(oe.l_2.b(R.string.button_close, composer), null, 0L, 0L, FontWeight.Bold,
                0L, null, 0L, 0, false, 0, 0, null, null, composer, 196608, 0, 131038)
        }
        return kotlin.Unit
    }
}
