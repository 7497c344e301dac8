/*
 * Serves as a focus-properties block that points the next-focus target at the requester stored
 * under this index, and uses default focus order when none is registered.
 */
package app.livetv2

import androidx.compose.runtime.snapshots.SnapshotStateMap
import androidx.compose.ui.focus.FocusProperties
import androidx.compose.ui.focus.FocusRequester

class FocusPropertiesSetter2(
    private val focusRequesters: SnapshotStateMap<Int, FocusRequester>,
    private val index: Int,
) : (FocusProperties) -> Unit {

    override fun invoke(properties: FocusProperties) {

        properties.next =
            focusRequesters[index] ?: FocusRequester.Default

    }
}
