/*
 * Raises the flag when the selected category's id equals url.
 */
package app.series.ui

import androidx.compose.runtime.MutableState

class UrlMatchAction(
    private val viewModel: SeriesUiState,
    private val url: String,
    private val state: MutableState<Boolean>
) : Function0<Unit> {
    override fun invoke() {
        // A null category never matches. The flag is only ever set to true here, never reset.
        if (viewModel.selectedCategory?.id == url) {
            state.value = true
        }
    }
}
