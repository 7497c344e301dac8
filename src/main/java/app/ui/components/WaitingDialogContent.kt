/*
 * Draws the card that BlockingProgressDialog puts in its Dialog: a rounded surface with a shadow
 * and a faint 15% TextPrimary border, holding WaitingSpinnerContent. It takes no parameters, so
 * every caller gets the same look.
 */
package app.ui.components

import androidx.compose.foundation.BorderStroke
import app.ui.TextPrimary as BorderBase
import app.ui.DialogBackground as DialogSurface
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Surface
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

@Composable
fun WaitingDialogContent() {
    Surface(
        modifier = Modifier,
        shape = RoundedCornerShape(14.dp),
        color = DialogSurface,
        shadowElevation = 12.dp,
        border = BorderStroke(1.dp, BorderBase.copy(alpha = 0.15f)),
        content = { WaitingSpinnerContent() }
    )
}
