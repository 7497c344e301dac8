/*
 * Loads the category menu on the IO dispatcher, and does nothing when no channel is set. The
 * caller's coroutine waits until loadCategoriesWork has finished. That work fills the playlist,
 * favorite, category and selection states from the database, so those state writes run off the
 * main thread.
 */
package app.livetv2

import android.content.Context
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import com.selnetia.core_data.database.models.PlaylistEntity
import com.selnetia.core_data.repository.playlist.ChannelItem
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal suspend fun loadCategories(
    channelState: MutableState<ChannelItem?>,
    context: Context,
    favoriteName: String,
    allName: String,
    playlistState: MutableState<PlaylistEntity?>,
    playlistId: MutableIntState,
    isXtreamState: MutableState<Boolean>,
    favoriteState: MutableState<Boolean>,
    categoriesState: MutableState<List<MenuCategory>>,
    selectedCategoryState: MutableState<MenuCategory?>,
    categoryResolvedState: MutableState<Boolean>,
    defaultCategoryId: String
) {
    // loadCategoriesWork dereferences channelState.value with !!, so this early return is what
    // stops it from throwing on a null channel.
    if (channelState.value == null) return
    withContext(Dispatchers.IO) {
        loadCategoriesWork(
            context = context,
            favoriteName = favoriteName,
            allName = allName,
            playlistState = playlistState,
            playlistId = playlistId,
            isXtreamState = isXtreamState,
            favoriteState = favoriteState,
            categoriesState = categoriesState,
            channelState = channelState,
            selectedCategoryState = selectedCategoryState,
            categoryResolvedState = categoryResolvedState,
            defaultCategoryId = defaultCategoryId
        )
    }
}
