package app.livetv2

import androidx.compose.ui.focus.FocusRequester

/**
 * Requests focus on the given focus requester.
 * @param previewFocusRequester Focus requester to focus
 */
suspend fun FocusRequestEffect(previewFocusRequester: FocusRequester) {
    // This throws if the requester is not attached to a composed focus target.
    previewFocusRequester.requestFocus()
}
