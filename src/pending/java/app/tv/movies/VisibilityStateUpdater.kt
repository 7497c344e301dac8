package app.tv.movies

import androidx.compose.runtime.MutableState

private class VisibilityStateUpdater(
    private val visibleState: MutableState<Boolean>,
) : (w1.k0_2) -> Unit {
    /**
     * Overwrites the flag on every event; no earlier value is kept.
     */
    override fun invoke(event: w1.k0_2) {
        visibleState.value = event.d()
    }
}
