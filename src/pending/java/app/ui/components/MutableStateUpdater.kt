package app.ui.components

import androidx.compose.runtime.MutableState

internal class MutableStateUpdater(private val state: MutableState<Boolean>) :
    (w1.k0_2) -> Unit {
    /**
     * Overwrites the state with it.d() on every call; nothing is kept between calls.
     */
    override fun invoke(it: w1.k0_2) {
        state.value = it.d()
    }
}
