/*
 * Emits the text in bold with ColorTokens.textPrimary and the f style read from q.N(h6_2.a_5).
 */
package app.playlist.ui

import androidx.compose.ui.text.font.FontWeight
import a1.b6_2
import a1.g6_2
import a1.h6_2
import d1.q_2
import theme.ColorTokens

class TextLabelContent(val text: String) : (q_2, Int) -> Unit {
    override fun invoke(q: q_2, flags: Int) {
        // Only q.w() runs when bit 1 of flags is set, bit 0 is clear and q.s() is true.
        if ((flags and 3) == 2 && q.s()) {
            q.w()
        } else {
            val color = ColorTokens.textPrimary
            val style = (q.N(h6_2.a_5) as g6_2).f
            val weight = FontWeight.Bold
            b6_2.b(text, null, color, 0L, weight, null, 0L, null, 0L, 0, false, 0, 0, style, q, 196608, 0, 65498)
        }
    }
}
