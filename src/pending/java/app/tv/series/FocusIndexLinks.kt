package app.tv.series

import androidx.compose.ui.focus.FocusRequester as e0_2
import androidx.compose.ui.focus.FocusProperties

class FocusIndexLinks(
    private val index: Int,
    private val focusLeft: e0_2,
    private val focusUp: e0_2
) : (v_2) -> Unit {
    override fun invoke(focusProperties: v_2) {
        // Five items per row: first column and first row link outwards
        focusProperties.left = if (index % 5 == 0) focusLeft else e0_2.Default
        // For example, index 5 links left but not up, and index 3 links up only.
        focusProperties.up = if (index < 5) focusUp else e0_2.Default
    }
}
