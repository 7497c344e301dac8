/*
 * Turns the favorites flag on when invoked, but only when the selected category is the favorites
 * one.
 */
package app.livetv

import androidx.compose.runtime.MutableState

class FavoriteFilterAction(
    private val state: LiveTvUiState,
    private val showFavorites: MutableState<Boolean>
): () -> Unit {
    override fun invoke() {
        // A null category or any other id leaves the flag unchanged, and the flag is never set
        // back to false here.
        if (state.selectedCategory?.id == "FAV") showFavorites.value = true
    }
}
