/*
 * Emits the label with Medium weight and the w2_2.d(16) value through b6_2.b.
 */
package app.playlist.ui

import androidx.compose.ui.text.font.FontWeight
import a1.b6_2
import b0.h2_2
import d1.q_2
import n8.w2_2

class ButtonLabelContent(val label: String) : (h2_2, q_2, Int) -> Unit {
    override fun invoke(h2: h2_2, q: q_2, intValue: Int) {
        // Only q.w() runs when bit 0x10 is set, bit 0x01 is clear and q.s() is true.
        if ((intValue and 0x11) == 16 && q.s()) {
            q.w()
        } else {
            val fontSize = w2_2.d(16)
            val weight = FontWeight.Medium
            b6_2.b(label, null, 0L, fontSize, weight, null, 0L, null, 0L, 0, false, 0, 0, null, q, 199680, 0, 131030)
        }
    }
}
