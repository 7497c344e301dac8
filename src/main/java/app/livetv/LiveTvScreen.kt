package app.livetv

import androidx.activity.compose.BackHandler
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import app.ui.AccentColor
import app.ui.BackgroundColor
import app.ui.SurfaceColor
import app.ui.TextPrimary
import com.selnetia.core_data.repository.playlist.ChannelItem
import com.selnetia.core_data.xtream.models.EpgShort
import com.selnetia.smartifyiptvplayer.R

/**
 * The phone channel list of LiveTvActivity: the categories (favourites first), the channels of the
 * selected one with a search, and a preview of the tapped channel with its programme, from where
 * it opens in the player or leaves the favourites.
 */
@Composable
fun LiveTvScreen(
    uiState: LiveTvUiState,
    onCategorySelected: (CategoryUiItem) -> Unit,
    onSearchQueryChanged: (String) -> Unit,
    onChannelSelectedForPreview: (ChannelItem) -> Unit,
    onClosePreview: () -> Unit,
    onOpenChannel: (ChannelItem) -> Unit,
    onRemoveFavorite: (ChannelItem) -> Unit,
    onBack: () -> Unit,
) {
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
        onClosePreview = onClosePreview,
        onOpenChannel = onOpenChannel,
        onRemoveFavorite = onRemoveFavorite,
        onBack = onBack
    )
}

/** The list, search and preview both Live TV forms (phone and TV) show. */
@Composable
internal fun <C> LiveTvBrowser(
    categories: List<C>,
    selectedCategoryId: String?,
    channels: List<ChannelItem>,
    searchQuery: String,
    isLoading: Boolean,
    previewingChannel: ChannelItem?,
    epgList: List<EpgShort>,
    onCategorySelected: (C) -> Unit,
    onSearchQueryChanged: (String) -> Unit,
    onChannelSelectedForPreview: (ChannelItem) -> Unit,
    onClosePreview: () -> Unit,
    onOpenChannel: (ChannelItem) -> Unit,
    onRemoveFavorite: (ChannelItem) -> Unit,
    onBack: () -> Unit,
    categoryLabel: (C) -> Pair<String, String> = { category ->
        val item = category as CategoryUiItem
        item.id to "${item.name} (${item.count})"
    },
) {
    BackHandler { if (previewingChannel != null) onClosePreview() else onBack() }
    Row(modifier = Modifier.fillMaxSize().background(BackgroundColor)) {
        LazyColumn(modifier = Modifier.weight(0.3f).fillMaxHeight().background(SurfaceColor)) {
            items(categories) { category ->
                val (id, label) = categoryLabel(category)
                Text(
                    text = label,
                    color = if (id == selectedCategoryId) AccentColor else TextPrimary,
                    modifier = Modifier.fillMaxWidth().clickable { onCategorySelected(category) }.padding(12.dp)
                )
            }
        }
        Column(modifier = Modifier.weight(0.4f).fillMaxHeight().padding(8.dp)) {
            OutlinedTextField(
                value = searchQuery,
                onValueChange = onSearchQueryChanged,
                modifier = Modifier.fillMaxWidth(),
                singleLine = true,
                placeholder = { Text(stringResource(R.string.search_channel_hint)) }
            )
            if (isLoading) CircularProgressIndicator(color = AccentColor)
            LazyColumn(modifier = Modifier.fillMaxSize()) {
                items(channels) { channel ->
                    Text(
                        text = channel.name,
                        color = if (channel == previewingChannel) AccentColor else TextPrimary,
                        modifier = Modifier.fillMaxWidth().clickable { onChannelSelectedForPreview(channel) }.padding(12.dp)
                    )
                }
            }
        }
        if (previewingChannel != null) {
            Column(
                modifier = Modifier.weight(0.3f).fillMaxHeight().padding(12.dp),
                verticalArrangement = Arrangement.spacedBy(8.dp)
            ) {
                Text(previewingChannel.name, color = TextPrimary)
                epgList.forEach { programme ->
                    Text("${programme.start} ${programme.title}", color = TextPrimary.copy(alpha = 0.7f))
                }
                TextButton(onClick = { onOpenChannel(previewingChannel) }) { Text(stringResource(R.string.watch_now)) }
                TextButton(onClick = { onRemoveFavorite(previewingChannel) }) { Text(stringResource(R.string.action_remove_favorite)) }
                TextButton(onClick = onClosePreview) { Text(stringResource(R.string.close)) }
            }
        }
    }
}
