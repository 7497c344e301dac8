/*
 * Composable function object taking a RowScope, so a Button content block can call it with this;
 * it draws the fixed label as 16sp medium-weight text.
 */
package app.playlist.ui

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.sp

class ButtonLabelContent2(
    private val label: String,
) : @Composable (RowScope) -> Unit {
    @Composable
    override fun invoke(scope: RowScope) {
        Text(text = label, fontSize = 16.sp, fontWeight = FontWeight.Medium)
    }
}
