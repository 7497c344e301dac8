/*
 * Renders one row of a lazy category list: it looks up the category by index, marks it selected
 * when its id matches the state's selected category, and builds a CategoryLoadAction as the click
 * handler. The action is remembered against scope, context, callback and category, so
 * recomposition reuses it until one of those changes.
 */
package app.series.ui

import android.content.Context
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import app.livetv.CategoryUiItem
import kotlinx.coroutines.CoroutineScope

class CategoryItemsContent(
    private val categories: List<CategoryUiItem>,
    private val uiState: SeriesUiState,
    private val scope: CoroutineScope,
    private val context: Context,
    private val onCategoryClick: (CategoryUiItem) -> Unit,
    private val favoriteState: MutableState<Boolean>
 ) {

    @Composable
    fun LazyItemScope.Item(index: Int) {
        // index must lie within categories, or the lookup throws IndexOutOfBoundsException.
        val category = categories[index]
        val isSelected = category.id == uiState.selectedCategory?.id


        val onClick = remember(scope, context, onCategoryClick, category) {
            // The shared favorite state is handed to the action as its loading state.
            CategoryLoadAction(
                scope = scope,
                context = context,
                onSelect = onCategoryClick,
                category = category,
                loadingState = favoriteState
            )
        }

        CategoryItem(
            category = category,
            selected = isSelected,
            onClick = onClick
        )
    }


}
