/*
 * Draws the live TV player's overlay: an icon that toggles a slider, a control layer that fades in
 * while playing, and a title bar with a back button. The controls keep an EPG progress value for
 * the current programme and pass it, with every callback, to ChannelItemOverlay. The title bar
 * turns the channel's category id into a category name read from the database.
 */
package app.livetv

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.expandHorizontally
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.animation.shrinkHorizontally
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Slider
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.produceState
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.dp
import com.selnetia.core_data.database.dao.CategoryDao
import com.selnetia.core_data.repository.playlist.ChannelItem
import com.selnetia.core_data.xtream.models.EpgShort
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

@Composable
fun PlayerGestureOverlay(
    icon: ImageVector,
    value: Float,
    onValueChange: (Float) -> Unit,
    range: ClosedFloatingPointRange<Float>
) {
    // Local to each overlay instance: the slider starts hidden and keeps its visibility across
    // recomposition, but not after leaving composition.
    val show = remember { mutableStateOf(false) }

    Row(verticalAlignment = Alignment.CenterVertically) {
        
        IconButton(onClick = { show.value = !show.value })
        {
            Icon(imageVector = icon, contentDescription = null, tint = Color.White)
        }

        AnimatedVisibility(
            visible = show.value,
            enter = expandHorizontally(),
            exit = shrinkHorizontally()
        ) {
            // The slider content receives the caller's value, callback and range unchanged; this
            // composable holds no slider value of its own.
            with(AnimatedVisibilityContent(value, onValueChange, range)) { invoke() }
        }
    
    }

}

@Composable
fun LiveTvPlayerControls(
    modifier: Modifier,
    isPlaying: Boolean,
    channel: ChannelItem?,
    epg: EpgShort?,
    showAspectRatio: Boolean,
    onBack: () -> Unit,
    onFavoriteClick: () -> Unit,
    onResizeClick: () -> Unit,
    onAudioClick: () -> Unit,
    onSubtitleClick: () -> Unit,
    onInfoClick: () -> Unit,
    onMenuClick: () -> Unit,
    currentIndex: Int,
    channelListCount: Int,
    onVolumeChange: (Int) -> Unit,
    volume: Float,
    onBrightnessChange: (Float) -> Unit,
    title: String?,
) {
    // Passed both to EpgProgressUpdater2 and to the overlay; it starts at 0 and keeps its last
    // value when the EPG becomes null.
    val progress = remember { mutableStateOf(0f) }

    if (epg != null) {
        // Restarts whenever the EPG object changes. When the EPG becomes null, the effect leaves
        // composition and is cancelled.
        LaunchedEffect(epg, Unit) {
            EpgProgressUpdater2(epg, progress)
        }
    }

    AnimatedVisibility(
        visible = isPlaying,
        modifier = modifier.fillMaxSize(),
        enter = fadeIn(),
        exit = fadeOut()
    ) {
        // Composed only while isPlaying is true, and still drawn until the fade-out ends. A null
        // title is passed as an empty string.
        with(ChannelItemOverlay(
            channel, onBack, title.orEmpty(), epg, progress, volume, onBrightnessChange, currentIndex,
            channelListCount, onVolumeChange, onMenuClick, onInfoClick, onFavoriteClick, onAudioClick,
            onSubtitleClick, onResizeClick, showAspectRatio
        )) { Content() }
    }
}

@Composable
fun ChannelTitleBar(
    title: String?,
    channel: ChannelItem?,
    onBack: () -> Unit,

    modifier: Modifier
) {

    val context = LocalContext.current

    val categoryId = channel?.categoryId

    // The raw category id is shown until the lookup finishes. The lookup is keyed on the
    // category id, so it runs again whenever the channel's category changes.
    val categoryName by produceState(initialValue = categoryId, categoryId) {
        // Runs on the IO dispatcher. A null category id yields null, and an id that matches no
        // live category yields the id itself.
        value = channel?.categoryId?.let { id ->
            withContext(Dispatchers.IO) {
                // Any exception from creating the DAO or reading categories falls back to the raw
                // id instead of failing the producer.
                runCatching {
                    val dao = CategoryDao(context)
                    dao.getLiveCategories()
                        .firstOrNull { it.categoryId == id }
                        ?.categoryName ?: id
                }.getOrNull() ?: id
            }
        }
    }

    // The explicit title wins, then the resolved name, then the raw id, then an empty string. For
    // example, a null title and category id "7" with no matching category give "7".
    val finalTitle = title ?: categoryName ?: channel?.categoryId ?: ""

    // The gradient fades from 80% black at the top to transparent, so the white title stays
    // readable over the content below.
    Box(
        modifier = modifier
            .fillMaxWidth()
            .height(100.dp)
            .background(
                Brush.verticalGradient(
                    listOf(Color.Black.copy(alpha = 0.8f), Color.Transparent)
                )
            )
    ) {

        Row(
            modifier = Modifier
                .fillMaxWidth()
                .padding(16.dp),
            verticalAlignment = Alignment.CenterVertically
        ) {

            IconButton(onClick = onBack) {
                Icon(
                    imageVector = Icons.AutoMirrored.Filled.ArrowBack,
                    contentDescription = null
                )
            }

            Spacer(modifier = Modifier.width(8.dp))

            // With no title, no category and no channel the string is empty, so only the back
            // button shows.
            if (finalTitle.isNotEmpty()) {
                Text(
                    text = finalTitle,
                    color = Color.White,
                    style = MaterialTheme.typography.titleMedium
                )
            }

        }
    }
}
