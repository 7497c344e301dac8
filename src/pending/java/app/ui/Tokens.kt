package app.ui

import j0.f_2
import j0.g_2

object Tokens {
    @JvmField
    val shape: f_2 = g_2.a(10)
    /**
     * Both are fractions below one; edgeFraction is about three times dragFraction.
     */
    const val edgeFraction = 0.25f
    const val dragFraction = 0.08f
}
