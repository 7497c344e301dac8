package app.livetv2

import androidx.compose.ui.focus.FocusProperties
import androidx.compose.ui.focus.FocusRequester

/**
 * startFocus is always the left neighbour. Only index 0 has endFocus above it; every other
 * index has FocusRequester.Default.
 */
internal class FocusPropertiesUpdater(
    private val focusIndex: Int,
    private val startFocus: FocusRequester,
    private val endFocus: FocusRequester,
) : (FocusProperties) -> Unit {
    override fun invoke(focusProperties: FocusProperties) {
        focusProperties.left = startFocus
        focusProperties.up = if (focusIndex == 0) endFocus else FocusRequester.Default
    }
}
