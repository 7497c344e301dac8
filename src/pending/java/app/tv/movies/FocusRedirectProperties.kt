/*
 * Passes the left requester through e, and chooses the requester for b from reverseFocus: true
 * passes the down requester, false reuses the left one.
 */
package app.tv.movies

import androidx.compose.ui.focus.FocusProperties
import androidx.compose.ui.focus.FocusRequester

class FocusRedirectProperties(
    private val leftFocusRequester: FocusRequester,
    private val downFocusRequester: FocusRequester,
    private val reverseFocus: Boolean
) : (FocusProperties) -> Unit {
    override fun invoke(props: FocusProperties) {
        props.e(leftFocusRequester)
        props.b(if (reverseFocus) downFocusRequester else leftFocusRequester)
    }
}
