/*
 * Sets directional focus targets: up goes to primaryFocus when forward is true and to
 * secondaryFocus otherwise, right always goes to secondaryFocus, and left uses the default focus
 * search.
 */
package app.tv.movies

import androidx.compose.ui.focus.FocusProperties
import androidx.compose.ui.focus.FocusRequester

class FocusPropertiesSetter(
    val primaryFocus: FocusRequester,
    val secondaryFocus: FocusRequester,
    val forward: Boolean
) : (FocusProperties) -> Unit {
    override fun invoke(focusProperties: FocusProperties) {
        focusProperties.up = if (forward) primaryFocus else secondaryFocus
        focusProperties.right = secondaryFocus
        focusProperties.left = FocusRequester.Default
    }
}
