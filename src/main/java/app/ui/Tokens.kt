package app.ui

import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.ui.unit.dp

object Tokens {
    @JvmField
    val shape: RoundedCornerShape = RoundedCornerShape(10)
    /**
     * Both are fractions below one; edgeFraction is about three times dragFraction.
     */
    const val edgeFraction = 0.25f
    const val dragFraction = 0.08f

    /** The TV cards' corner and focused alpha, as the TV screens name them. */
    @JvmField
    val CardShape: RoundedCornerShape = ComponentShape
    const val FocusedAlpha = FocusedContainerAlpha
}

/** The corner of the app's buttons and chips. */
val ComponentShape = RoundedCornerShape(12.dp)

/** Alpha of a button's container at rest, and of the accent behind a focused one. */
const val ContainerAlpha = 0.08f
const val FocusedContainerAlpha = 0.85f
