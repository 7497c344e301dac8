/*
 * Sets focus exits by item index: multiples of five (0, 5, 10…) send Left to focusLeftTarget,
 * indexes 0–4 send Right to focusRightTarget, and all others keep default focus search.
 */
package app.tv.movies

import androidx.compose.ui.focus.FocusProperties
import androidx.compose.ui.focus.FocusRequester

class FocusPropertiesUpdater(
        val focusIndex: Int,
        val focusLeftTarget: FocusRequester,
        val focusRightTarget: FocusRequester
) : (FocusProperties) -> Unit {
    override fun invoke(focusProperties: FocusProperties) {
        focusProperties.left =
                if (focusIndex % 5 == 0) focusLeftTarget else FocusRequester.Default
        focusProperties.right =
                if (focusIndex < 5) focusRightTarget else FocusRequester.Default
    }
}
