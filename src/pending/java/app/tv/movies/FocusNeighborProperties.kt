/*
 * On each invocation, applies three requesters to FocusProperties, passing the left, up and down
 * requesters to members e, d and b respectively.
 */
package app.tv.movies

import androidx.compose.ui.focus.FocusProperties
import androidx.compose.ui.focus.FocusRequester

class FocusNeighborProperties(
    private val leftFocusRequester: FocusRequester,
    private val upFocusRequester: FocusRequester,
    private val downFocusRequester: FocusRequester
) : (FocusProperties) -> Unit {
    override fun invoke(props: FocusProperties) {
        props.e(leftFocusRequester)
        props.d(upFocusRequester)
        props.b(downFocusRequester)
    }
}
