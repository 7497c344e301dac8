/*
 * Draws a search-style row inside a surface: a search icon tinted by the shared highlight state,
 * then a single-line text field with a dimmed subtitle behind it while the text is empty. The
 * caller owns the text. The field shows title and hands each edit back through onClick, so what is
 * shown changes only when the caller passes a new title. Pressing the Search IME action runs a
 * handler built from the next requester, this field's requester and the selection flag.
 */
package app.livetv2

import androidx.compose.material.icons.filled.Search
import androidx.compose.material.icons.Icons
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.text.BasicTextField
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.unit.dp
import androidx.tv.material3.Icon
import androidx.tv.material3.MaterialTheme
import androidx.tv.material3.Text
import app.ui.AccentColor

/**
 * Surface content with a leading icon and a single-line text field that
 * shows [subtitle] as a placeholder while [title] is empty.
 */
@Composable
fun BoxScope.ChannelChipContent(
    isHighlighted: MutableState<Boolean>,
    title: String,
    subtitle: String,
    focusRequester: FocusRequester,
    isSelected: Boolean,
    nextFocusRequester: FocusRequester,
    onClick: (String) -> Unit
) {
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = 12.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        // The tint reads isHighlighted.value, so a change to that shared state recomposes the
        // icon: accent color when true, 40% white otherwise.
        Icon(
            imageVector = Icons.Filled.Search,
            contentDescription = null,
            modifier = Modifier.size(20.dp),
            tint = if (isHighlighted.value) AccentColor else Color.White.copy(alpha = 0.4f)
        )
        Spacer(modifier = Modifier.width(12.dp))
        // weight(1f) gives the field all the width left after 12 dp padding on each side, the 20
        // dp icon and the 12 dp spacer.
        Box(modifier = Modifier.weight(1f)) {
            // The placeholder is drawn first in the Box, so the text field drawn after it sits on
            // top. It disappears as soon as title has one character.
            if (title.isEmpty()) {
                Text(
                    text = subtitle,
                    color = Color.White.copy(alpha = 0.4f),
                    style = MaterialTheme.typography.bodyMedium
                )
            }
            // onValueChange is wired straight to onClick, so a typed character appears only if the
            // caller feeds the new text back as title.
            BasicTextField(
                value = title,
                onValueChange = onClick,
                modifier = Modifier
                    .fillMaxWidth()
                    .focusRequester(focusRequester),
                textStyle = MaterialTheme.typography.bodyMedium.copy(color = Color.White),
                keyboardOptions = KeyboardOptions(imeAction = ImeAction.Search),
                keyboardActions = KeyboardActions(
                    onSearch = remember(isSelected, nextFocusRequester) {
                        // Because it is keyed on isSelected and nextFocusRequester, the handler is
                        // rebuilt only when one of those changes and is reused across other
                        // recompositions.
                        KeyboardActionHandler(nextFocusRequester, focusRequester, isSelected)
                    }
                ),
                singleLine = true,
                cursorBrush = SolidColor(AccentColor)
            )
        }
    }
}
