package ui.text

import androidx.compose.runtime.State

class StateSnapshot(
    val state: State<*>,
    val previous: StateSnapshot?
) {
    /**
     * Captured once, when the snapshot is created.
     */
    val snapshotValue = state.value

    // True when this state or an earlier one no longer holds its snapshot value.
    val hasChanged : Boolean get() =
        state.value !== snapshotValue ||
                (previous != null && previous.hasChanged)
}
