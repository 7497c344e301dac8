/*
 * Draws a fixed-width confirmation card asking whether to remove a channel from favorites, with
 * the channel name highlighted inside the message. The caller supplies both action callbacks and a
 * FocusRequester for each button, so the caller decides which button takes focus and when; it
 * should request focus only after this composition has attached the requesters. Remove and Cancel
 * sit side by side at equal width, with Cancel styled as non-primary.
 */
package app.livetv2

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.DeleteForever
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.focus.onFocusChanged
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.unit.dp
import app.ui.components.ActionButton
import app.ui.AccentColor
import com.selnetia.smartifyiptvplayer.R

@Composable
public fun RemoveFavoriteContent(channelName: String, onRemove: () -> Unit, removeFocus: FocusRequester, onCancel: () -> Unit, cancelFocus: FocusRequester) {
    // Clip comes before background so the fill gets rounded corners, and padding comes last so the
    // 32 dp gap sits inside the border.
    Box(
        modifier = Modifier
            .width(400.dp)
            .clip(RoundedCornerShape(16.dp))
            .background(Color(0xFF1A1C1E))
            .border(1.dp, Color.White.copy(alpha = 0.1f), RoundedCornerShape(16.dp))
            .padding(32.dp)
    ) {
        Column(horizontalAlignment = Alignment.CenterHorizontally) {
            // The icon is decorative, so it has no content description and screen readers skip it.
            Icon(
                imageVector = Icons.Filled.DeleteForever,
                contentDescription = null,
                modifier = Modifier.size(56.dp),
                tint = Color.Red,
            )
            Spacer(Modifier.height(20.dp))
            Text(
                text = stringResource(R.string.remove_from_favorites_title),
                color = Color.White,
                fontWeight = FontWeight.Bold,
                textAlign = TextAlign.Center,
                style = MaterialTheme.typography.headlineSmall,
            )
            Spacer(Modifier.height(12.dp))

            // The channel name inside the message is drawn highlighted.
            val annotatedString = buildAnnotatedString {
                val message = stringResource(R.string.remove_from_favorites_message, channelName)
                // Formatting the same string with a NUL character as the argument and splitting on
                // it gives the text before and after the placeholder in the active translation;
                // for example, a template "Remove %s?" yields ["Remove ", "?"].
                val parts = stringResource(R.string.remove_from_favorites_message, "\u0000").split("\u0000")
                // Fewer than two parts means the template has no placeholder, so the plainly
                // formatted message is shown without a highlight.
                if (parts.size >= 2) {
                    append(parts[0])
                    withStyle(SpanStyle(color = AccentColor, fontWeight = FontWeight.Bold)) {
                        append(channelName)
                    }
                    // With exactly two parts this appends the tail. If the placeholder appears
                    // more than once, the later parts are rejoined with the name unstyled, so only
                    // the first occurrence is highlighted.
                    append(parts.drop(1).joinToString(channelName))
                } else {
                    append(message)
                }
            }

            Text(
                text = annotatedString,
                color = Color.White.copy(alpha = 0.7f),
                textAlign = TextAlign.Center,
                style = MaterialTheme.typography.bodyMedium,
            )
            Spacer(Modifier.height(32.dp))

            // Both buttons use weight(1f), so they split the width equally: 400 dp minus 2 × 32 dp
            // padding leaves 336 dp, and minus the 16 dp gap each button gets 160 dp.
            Row(
                modifier = Modifier.fillMaxWidth(),
                horizontalArrangement = Arrangement.spacedBy(16.dp),
            ) {
                ActionButton(
                    stringResource(R.string.remove_button),
                    onRemove,
                    Modifier
                        .weight(1f)
                        .height(54.dp)
                        .focusRequester(removeFocus),
                )
                val cancelFocused = remember { mutableStateOf(false) }
                ActionButton(
                    stringResource(R.string.cancel_button),
                    onCancel,
                    Modifier
                        .weight(1f)
                        .height(54.dp)
                        .focusRequester(cancelFocus)
                        .onFocusChanged { cancelFocused.value = it.isFocused },
                    isPrimary = false,
                )
            }
        }
    }
}
