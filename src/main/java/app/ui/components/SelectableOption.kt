/*
 * A TV option row whose look depends on one flag. The caller owns which option is selected and
 * passes it in. The row reports a press through onClick and does not change its own state.
 */
package app.ui.components

import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Check
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.semantics.selected
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import androidx.tv.material3.ClickableSurfaceDefaults
import androidx.tv.material3.Icon
import androidx.tv.material3.Surface
import androidx.tv.material3.Text
import app.ui.AccentColor
import app.ui.Tokens

/**
 * One choice of a TV option list (a playlist's type): a full-width focusable row with its text,
 * tinted and checked while selected. Written from its callers, the TV add and edit forms.
 */
@Composable
fun SelectableOption(text: String, selected: Boolean, onClick: () -> Unit) {
    // Selection is also set in semantics so accessibility services announce it. When focused, the
    // row takes the accent at Tokens.FocusedAlpha, so a focused row looks the same whether it is
    // selected or not.
    Surface(
        onClick = onClick,
        modifier = Modifier.fillMaxWidth().height(56.dp).semantics { this.selected = selected },
        shape = ClickableSurfaceDefaults.shape(shape = Tokens.CardShape),
        colors = ClickableSurfaceDefaults.colors(
            containerColor = if (selected) AccentColor.copy(alpha = 0.25f) else Color.White.copy(alpha = 0.05f),
            focusedContainerColor = AccentColor.copy(alpha = Tokens.FocusedAlpha)
        )
    ) {
        Row(modifier = Modifier.fillMaxSize().padding(horizontal = 16.dp), verticalAlignment = Alignment.CenterVertically) {
            // weight(1f) gives the text all the width left over, so the check icon stays at the
            // right edge instead of being pushed off by long text.
            Text(text = text, color = Color.White, modifier = Modifier.weight(1f))
            // The icon has no content description because the selected state is already in the
            // row's semantics.
            if (selected) Icon(Icons.Default.Check, contentDescription = null, tint = AccentColor)
        }
    }
}
