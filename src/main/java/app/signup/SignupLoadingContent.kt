/*
 * Shows a snackbar's message as one full-width, centred Text, padded 16dp sideways and 14dp
 * vertically, in the caller's colour and the TV theme's medium body style.
 */
package app.signup

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.SnackbarData
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.tv.material3.MaterialTheme
import androidx.tv.material3.Text

@Composable
fun SignupLoadingContent(
    snackbarData: SnackbarData,
    textColor: Color
) {
    // Only the message is read, so any action label or duration in the visuals is ignored here.
    val message = snackbarData.visuals.message
    val appTypography = MaterialTheme.typography.bodyMedium
    val textColumnModifier = Modifier
        .fillMaxWidth()
        .padding(horizontal = 16.dp, vertical = 14.dp)

    Text(
        text = message,
        modifier = textColumnModifier,
        color = textColor,
        textAlign = TextAlign.Center,
        style = appTypography
    )
}
