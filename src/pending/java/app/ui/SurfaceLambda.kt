package app.ui

import Unit

// File: SurfaceLambda.kt
object SurfaceLambda : Function3 {
    override fun invoke(p1: Any?, p2: Any?, p3: Any?): Any? {
        val surfaceScope = p1 as b0.p_2
        val composer = p2 as d1.q_2
        // Skipping requires changed masked with 0x11 to equal exactly 16; any other combination
        // falls through.
        val changed = (p3 as Number).toInt()
        // Nothing to draw; only skip when the composer allows it.
        if ((changed and 0x11) == 16 && composer.s()) {
            composer.w()
        }
        return s_2.a
    }
}
