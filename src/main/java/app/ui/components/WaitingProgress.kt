/*
 * Shows a message over a thin horizontal progress bar. A null progress gives an endless
 * indeterminate bar, and a number gives a filled bar plus a percentage label. Pri and Acc both
 * alias AccentColor, so the text and bar share one color.
 */
package app.ui.components

import app.ui.AccentColor as Acc
import app.ui.AccentColor as Pri
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.LinearProgressIndicator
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
fun WaitingProgress(
    message: String,
    progress: Float? = null,
    modifier: Modifier = Modifier,
) {
    Column(
        modifier = modifier
            .fillMaxWidth()
            .padding(20.dp),
        verticalArrangement = Arrangement.spacedBy(14.dp),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // A blank message such as "   " is replaced by the R.string.wait resource, so the label is
        // never empty-looking.
        val safeMessage = if (message.isNotBlank()) message else stringResource(R.string.wait)
        Text(
            text = safeMessage,
            color = Pri,
            fontWeight = FontWeight.Medium,
            textAlign = TextAlign.Center,
            style = MaterialTheme.typography.titleSmall
        )
        if (progress == null) {
            LinearProgressIndicator(
                modifier = Modifier
                    .fillMaxWidth()
                    .height(5.dp),
                color = Acc,
            )
        } else {
            // Out-of-range input is clamped before drawing. For example, 1.3 becomes 1.0 and shows
            // "100%", and -0.2 becomes 0 and shows "0%".
            val clamped = progress.coerceIn(0f, 1f)
            LinearProgressIndicator(
                progress = { clamped },
                modifier = Modifier
                    .fillMaxWidth()
                    .height(5.dp),
                color = Acc,
            )
            // toInt truncates toward zero rather than rounding, so 0.456 gives 45.6, which shows
            // as "45%".
            Text(
                text = "${(clamped * 100f).toInt()}%",
                color = Acc,
                style = MaterialTheme.typography.labelSmall
            )
        }
    }
}
