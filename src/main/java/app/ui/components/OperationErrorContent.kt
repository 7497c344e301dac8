/*
 * Lays out the body of an error dialog: a warning icon, a fixed title, the caller's message and a
 * full-width close button. The caller's FocusRequester is attached to that button. Any later
 * request on that requester, such as the one from ErrorDialogDismissEffect, therefore lands on
 * Close.
 */
package app.ui.components

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.material.icons.filled.Warning
import androidx.compose.material.icons.Icons
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.widthIn
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import com.selnetia.smartifyiptvplayer.R
import app.ui.AppColors as AccentColors
import app.ui.AppColors as DialogColors

@Composable
fun OperationErrorContent(
    message: String,
    onClose: () -> Unit,
    hostState: FocusRequester
) {
    // Width is held between 280 and 480 dp, so a short message does not make a narrow dialog and a
    // long one wraps; every child is 18 dp apart.
    Column(
        modifier = Modifier
            .widthIn(min = 280.dp, max = 480.dp)
            .padding(24.dp),
        verticalArrangement = Arrangement.spacedBy(18.dp),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        Icon(
            imageVector = Icons.Filled.Warning,
            contentDescription = null,
            modifier = Modifier.size(32.dp),
            tint = AccentColors.Primary
        )
        Text(
            text = stringResource(R.string.error_occurred),
            color = DialogColors.Content,
            fontWeight = FontWeight.SemiBold
        )
        // The secondary colour and centred alignment set the caller's message apart from the title
        // above it.
        Text(
            text = message,
            color = DialogColors.ContentSecondary,
            textAlign = TextAlign.Center
        )
        // This button carries the focus requester. With isPrimary false, its highlight uses the
        // secondary accent and the on-highlight content colour.
        ActionButton(
            text = stringResource(id = R.string.close),
            onClick = onClose,
            modifier = Modifier
                .fillMaxWidth()
                .height(52.dp)
                .focusRequester(hostState),
            isPrimary = false
        )
    }
}
