package app.ui

import androidx.compose.foundation.shape.RoundedCornerShape

object Tokens {
    @JvmField
    val shape: RoundedCornerShape = RoundedCornerShape(10)
    /**
     * Both are fractions below one; edgeFraction is about three times dragFraction.
     */
    const val edgeFraction = 0.25f
    const val dragFraction = 0.08f
}
