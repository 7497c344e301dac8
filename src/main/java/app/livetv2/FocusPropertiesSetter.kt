package app.livetv2

import androidx.compose.ui.focus.FocusProperties
import androidx.compose.ui.focus.FocusRequester

/**
 * Links the focus properties to the requesters of the neighbouring indices,
 * falling back to [FocusRequester.Default] when none is registered.
 */
internal class FocusPropertiesSetter(
    private val upIndex: Int?,
    private val downIndex: Int?,
    private val focusRequester: FocusRequester,
    private val focusRequesters: Map<Int, @JvmSuppressWildcards FocusRequester>
) : (FocusProperties) -> Unit {

    override fun invoke(focusProperties: FocusProperties) {
        val requesters = focusRequesters
        // A null index leaves its property unset, while an index with no registered requester gets
        // Default.
        if (upIndex != null) {
            val upRequester = requesters[upIndex]
            focusProperties.up = upRequester ?: FocusRequester.Default
        }
        if (downIndex != null) {
            val downRequester = requesters[downIndex]
            focusProperties.down = downRequester ?: FocusRequester.Default
        }
        // Set on every call, whatever the neighbour indices are.
        focusProperties.right = focusRequester
    }
}
