package tvlivetv

import androidx.compose.runtime.Composable
import app.livetv.LiveTvBrowser
import app.livetv2.TvCategoryUiItem
import app.livetv2.TvLiveTvUiState
import app.ui.AppTheme
import com.selnetia.core_data.repository.playlist.ChannelItem

/**
 * The TV channel list of LiveTvActivity: the same categories, search and preview as the phone
 * list, reached with the D-pad, in the saved [language]'s theme.
 */
@Composable
fun LiveTvChannelListScreen(
    language: String,
    uiState: TvLiveTvUiState,
    onCategorySelected: (TvCategoryUiItem) -> Unit,
    onSearchQueryChanged: (String) -> Unit,
    onChannelSelectedForPreview: (ChannelItem) -> Unit,
    onOpenChannel: (ChannelItem, String?) -> Unit,
    onRemoveFavorite: (ChannelItem) -> Unit,
    onBack: () -> Unit,
) {
    AppTheme(language) {
        LiveTvBrowser(
            categories = uiState.categories,
            selectedCategoryId = uiState.selectedCategory?.id,
            channels = uiState.channels,
            searchQuery = uiState.searchQuery,
            isLoading = uiState.isLoading,
            previewingChannel = uiState.previewingChannel,
            epgList = uiState.epgList,
            onCategorySelected = onCategorySelected,
            onSearchQueryChanged = onSearchQueryChanged,
            onChannelSelectedForPreview = onChannelSelectedForPreview,
            onClosePreview = {},
            onOpenChannel = { channel -> onOpenChannel(channel, uiState.selectedCategory?.id) },
            onRemoveFavorite = onRemoveFavorite,
            onBack = onBack,
            categoryLabel = { category -> category.id to "${category.name} (${category.count})" }
        )
    }
}
