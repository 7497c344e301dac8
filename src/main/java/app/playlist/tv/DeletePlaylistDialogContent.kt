/*
 * Renders the body of a delete-playlist confirmation dialog: a red delete icon, a bold title, the
 * playlist name, a dimmed explanatory message, then a row with Cancel and Confirm buttons. Both
 * buttons only invoke the callbacks passed in. The given FocusRequester is attached to the Cancel
 * button, so the caller can move focus onto it. All visible text except the name comes from string
 * resources.
 */
package app.playlist.tv

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Delete
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.tv.material3.Icon
import androidx.tv.material3.MaterialTheme
import androidx.tv.material3.Text
import app.ui.Tokens
import app.ui.components.ActionButton
import com.selnetia.smartifyiptvplayer.R

@Composable
fun DeletePlaylistDialogContent(
    onCancel: () -> Unit,
    focusRequester: FocusRequester,
    onConfirm: () -> Unit,
    playlistName: String,
) {
    // Background is applied before padding, so the dark card colour and shape fill the whole 420dp
    // width, padding included.
    val base =
        Modifier
            .width(420.dp)
            .background(
                Color(0xFF1A1C1E),
                Tokens.CardShape,
            )
    // Padding comes after the background, so it sits inside the card; 32dp per side leaves 356dp
    // for content.
    val padded = base.padding(32.dp)
    Column(
        modifier = padded,
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        // A null contentDescription makes accessibility services treat the icon as decorative.
        Icon(
            imageVector = Icons.Default.Delete,
            contentDescription = null,
            modifier = Modifier.size(48.dp),
            tint = Color(0xFFD32F2F),
        )
        Spacer(Modifier.height(20.dp))
        val title = stringResource(R.string.delete_playlist_title)
        Text(
            text = title,
            color = Color.White,
            fontWeight = FontWeight.Bold,
            style = MaterialTheme.typography.headlineSmall,
        )
        // The playlist the confirmation deletes.
        Spacer(Modifier.height(8.dp))
        Text(text = playlistName, color = Color.White, style = MaterialTheme.typography.titleMedium)
        Spacer(Modifier.height(12.dp))
        val message = stringResource(R.string.delete_playlist_message)
        // White at 0.6 alpha sets the message below the title and name in emphasis.
        Text(
            text = message,
            color = Color.White.copy(alpha = 0.6f),
            textAlign = TextAlign.Center,
            style = MaterialTheme.typography.bodyMedium,
        )
        Spacer(Modifier.height(32.dp))
        // Both buttons use weight 1f, so they split the row's width equally with 12dp between
        // them.
        Row(horizontalArrangement = Arrangement.spacedBy(12.dp)) {
            val cancelText = stringResource(R.string.delete_playlist_cancel)
            // The requester must be attached here before focus is requested on it, so callers
            // should request focus only after this has been composed.
            ActionButton(
                text = cancelText,
                onClick = onCancel,
                modifier = Modifier.weight(1f).focusRequester(focusRequester),
                isPrimary = false,
            )
            val confirmText = stringResource(R.string.delete_playlist_confirm)
            // Confirm omits isPrimary and takes ActionButton's default.
            ActionButton(
                text = confirmText,
                onClick = onConfirm,
                modifier = Modifier.weight(1f),
            )
        }
    }
}
