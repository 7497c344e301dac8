package app.livetv2

import androidx.compose.ui.focus.FocusProperties
import androidx.compose.ui.focus.FocusRequester

/**
 * startFocus is always passed to e. Only index 0 passes endFocus to d; every other index passes
 * FocusRequester.b.
 */
internal class FocusPropertiesUpdater(
    private val focusIndex: Int,
    private val startFocus: FocusRequester,
    private val endFocus: FocusRequester,
) : (FocusProperties) -> Unit {
    override fun invoke(focusProperties: FocusProperties) {
        focusProperties.e(startFocus)
        focusProperties.d(
            if (focusIndex == 0) endFocus else FocusRequester.b,
        )
    }
}
