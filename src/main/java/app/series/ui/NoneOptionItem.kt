/*
 * Draws a "none" track option row that is selected when value is null.
 */
package app.series.ui

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import com.selnetia.smartifyiptvplayer.R

class NoneOptionItem(
    private val value: Any?,
    private val onSelect: (Any?) -> Unit
) {

    @Composable
    fun LazyItemScope.Content() {

        TrackOptionRow(
            label = stringResource(R.string.none_label),
            selected = value == null,
            onClick = { onSelect(null) }
        )

    }
}
