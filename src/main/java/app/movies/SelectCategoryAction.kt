/*
 * Selects the menu category matching the current channel's category and raises the loading flag.
 * Every invocation is counted in loadCounter.
 */
package app.movies

import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import app.livetv2.MenuCategory
import com.selnetia.core_data.repository.playlist.ChannelItem

internal class SelectCategoryAction(
    private val loadCounter: MutableIntState,
    private val channelState: State<ChannelItem>,
    private val categoriesState: State<List<MenuCategory>>,
    private val selectedCategory: MutableState<MenuCategory?>,
    private val loadingFlag: MutableState<Boolean>
) : () -> Unit {
    override fun invoke() {
        // This runs before the try, so the counter rises even when the lookup throws.
        loadCounter.intValue++

        try {
            val categoryId = channelState.value.categoryId
            // The channel's categoryId may equal either a category's id or its name. With no match
            // the old selection stays, but the loading flag is still set.
            val found =
                categoriesState.value.find { cat -> cat.categoryId == categoryId || cat.categoryName == categoryId }
            if (found != null) {
                selectedCategory.value = found
            }
            loadingFlag.value = true
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }
}
