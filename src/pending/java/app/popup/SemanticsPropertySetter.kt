/*
 * Sets the semantics property z2.b0_2.w to Unit on each receiver.
 */
package app.popup

import androidx.compose.ui.semantics.SemanticsPropertyReceiver

object SemanticsPropertySetter : (SemanticsPropertyReceiver) -> Unit {
    override fun invoke(receiver: SemanticsPropertyReceiver) {
        receiver[z2.b0_2.w] = Unit
    }
}
