/*
 * Renders the "none" option of a selection list, marked selected when no value is chosen and
 * setting the selection to null when clicked.
 */
package app.livetv

import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.ui.res.stringResource
import com.selnetia.smartifyiptvplayer.R

@Composable
fun LazyItemScope.NoneItemContent(
    selectedValue: Any?,
    onSelect: (Any?) -> Unit,
) {
    val text = stringResource(R.string.none_label)
    val isSelected = selectedValue == null
    // Keyed on onSelect, so the same click lambda is reused until the callback itself changes.
    val onClick = remember(onSelect) { { onSelect(null) } }
    showStatusMessage(text, isSelected, onClick)
}
