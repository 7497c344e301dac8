/*
 * Shows an import's progress as a centered column: a bold heading with the current URL, then a
 * full-width green bar. Both values come from MutableState owned by the caller, so the caller
 * updates them and this card only reads them.
 */
package app.playlist.ui

import androidx.compose.ui.text.font.FontWeight
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.LinearProgressIndicator
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.selnetia.smartifyiptvplayer.R
import app.ui.TextPrimary as WhiteText
import app.ui.SuccessColor as YesGreen

@Composable
internal fun ImportProgressCard(
    importUrlState: MutableState<String>,
    progressState: MutableState<Float>
) {
    Column(
        modifier = Modifier.padding(16.dp),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // An empty URL falls back to the generic importing text, so the heading is never blank.
        val currentUrl = importUrlState.value
        Text(
            text = currentUrl.ifEmpty { stringResource(R.string.importing) },
            color = WhiteText,
            fontSize = 16.sp,
            fontWeight = FontWeight.Bold
        )

        Spacer(modifier = Modifier.height(12.dp))

        // Created once and passed as a lambda, so the indicator reads the progress value itself
        // when it draws instead of taking a snapshot here.
        val progressReader = remember { { progressState.value } }
        LinearProgressIndicator(
            progress = progressReader,
            modifier = Modifier
                .fillMaxWidth()
                .height(6.dp),
            color = YesGreen
        )
    }
}
