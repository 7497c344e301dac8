/*
 * Copies each focus change into state, so state is true exactly while the observed element holds
 * focus.
 */
package app.tv.series

import androidx.compose.runtime.MutableState
import androidx.compose.ui.focus.FocusState

class BooleanStateUpdater(
    val state: MutableState<Boolean>
) : Function1<FocusState, Unit> {

    override fun invoke(event: FocusState) {
        state.value = event.isFocused
    }
}
