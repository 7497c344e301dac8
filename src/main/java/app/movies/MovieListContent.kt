/*
 * Serves as the content lambda of a lazy list: each call emits one row per category in viewModel,
 * and ChannelItemContent builds each row from its index.
 */
package app.movies

import android.content.Context
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.runtime.MutableState
import kotlinx.coroutines.CoroutineScope
import app.livetv.CategoryUiItem

class MovieListContent(
    private val viewModel: MoviesUiState,
    private val scope: CoroutineScope,
    private val context: Context,
    private val itemContent: (CategoryUiItem) -> Unit,
    private val state: MutableState<Boolean>
) : (LazyListScope) -> Unit {
    override fun invoke(listScope: LazyListScope) {
        val count = viewModel.categories.size
        val itemIdMapper = ListItemMapper(viewModel.categories, NullLambda2)
        val content = ChannelItemContent(viewModel.categories, viewModel, scope, context, itemContent, state)
        // No key is passed, so rows are identified by position; ListItemMapper fills the
        // content-type slot of items.
        listScope.items(count, null, itemIdMapper) { index -> content(index) }
    }
}
