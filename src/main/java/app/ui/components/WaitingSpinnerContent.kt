/*
 * Draws the body of the blocking wait card: a 32dp accent spinner above a label, in a column kept
 * between 280dp and 440dp wide.
 */
package app.ui.components

import app.ui.AccentColor as Acc
import app.ui.AccentColor as Pri
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.widthIn
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import com.selnetia.smartifyiptvplayer.R

@Composable
fun WaitingSpinnerContent() {
    Column(
        modifier = Modifier
            .widthIn(min = 280.dp, max = 440.dp)
            .padding(28.dp),
        verticalArrangement = Arrangement.spacedBy(18.dp),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        CircularProgressIndicator(
            modifier = Modifier.size(32.dp),
            color = Acc,
            strokeWidth = 3.dp
        )

        // The receiver is a blank literal, so takeIf passes it on and the label is the
        // R.string.wait resource; no caller text can reach it.
        val message = "".takeIf { it.isBlank() }?.let { stringResource(R.string.wait) } ?: ""
        // The text uses the same AccentColor as the spinner, since Pri and Acc alias one value.
        Text(
            text = message,
            color = Pri,
            fontWeight = FontWeight.Medium,
            textAlign = TextAlign.Center,
            style = MaterialTheme.typography.titleSmall
        )
    }
}
