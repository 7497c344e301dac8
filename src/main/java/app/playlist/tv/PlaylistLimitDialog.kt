/*
 * Shows a fixed-width dark card about a playlist limit. It stacks a warning icon, a bold title, a
 * dimmed message with `limit` formatted into it, and one full-width close button. The caller owns
 * both dismissal, through `onClose`, and focus, through `focusRequester`, which is attached to the
 * button so the caller can move focus there once the card is composed.
 */
package app.playlist.tv

import androidx.compose.ui.text.font.FontWeight
import androidx.compose.material.icons.filled.Warning
import androidx.compose.material.icons.Icons
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.tv.material3.Icon
import androidx.tv.material3.MaterialTheme
import androidx.tv.material3.Text
import com.selnetia.smartifyiptvplayer.R
import app.ui.components.DialogShape
import app.ui.AccentColor
import app.ui.components.ActionButton as DialogButton

@Composable
fun PlaylistLimitDialog(
    limit: Int,
    onClose: () -> Unit,
    focusRequester: FocusRequester,
) {
    // Modifier order matters here. The background shape is painted on the full 460dp box, and the
    // 32dp padding is applied inside it afterwards, so the content sits within the painted card
    // rather than outside it.
    Column(
        modifier = Modifier
            .width(460.dp)
            .background(Color(0xFF1A1C1E), DialogShape)
            .padding(32.dp),
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        // A null `contentDescription` makes accessibility services skip the icon, so the title
        // text below carries the meaning.
        Icon(
            imageVector = Icons.Filled.Warning,
            contentDescription = null,
            modifier = Modifier.size(48.dp),
            tint = AccentColor,
        )
        Spacer(modifier = Modifier.height(20.dp))
        Text(
            text = stringResource(id = R.string.playlist_limit_title),
            color = Color.White,
            fontWeight = FontWeight.Bold,
            textAlign = TextAlign.Center,
            style = MaterialTheme.typography.headlineSmall,
        )
        Spacer(modifier = Modifier.height(12.dp))
        // `stringResource` passes `limit` as a format argument, so with `limit = 3` the resource's
        // placeholder is filled with 3. The 0.7 alpha dims the message below the title.
        Text(
            text = stringResource(id = R.string.playlist_limit_message, limit),
            color = Color.White.copy(alpha = 0.7f),
            textAlign = TextAlign.Center,
            style = MaterialTheme.typography.bodyMedium,
        )
        Spacer(modifier = Modifier.height(28.dp))
        // The requester must be attached here before the caller calls `requestFocus()`, or Compose
        // throws `IllegalStateException`. A null icon and `loading = false` give a plain,
        // always-clickable button.
        DialogButton(
            text = stringResource(id = R.string.button_close),
            onClick = onClose,
            modifier = Modifier
                .fillMaxWidth()
                .focusRequester(focusRequester),
            icon = null,
            loading = false,
        )
    }
}
