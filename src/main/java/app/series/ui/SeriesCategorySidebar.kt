/*
 * Draws the series category drawer and provides two suspend helpers that compute the screen's
 * starting values. The drawer builds its rows by handing the ui state, scope, context, selection
 * callback and no-internet flag to SeriesListContent, and the caller's listState lets the caller
 * keep and control the scroll position. CategoryItem draws a single category row. loadSavedFlag
 * gives the initial no-internet flag, and loadSavedIndex gives the default playlist id.
 */
package app.series.ui

import android.content.Context
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import app.livetv.CategoryUiItem
import app.ui.AccentColor
import app.ui.AppColors
import com.selnetia.core_data.util.NetworkUtils
import com.selnetia.smartifyiptvplayer.R
import kotlinx.coroutines.CoroutineScope

/**
 * The 250 dp category drawer of the phone series screen (the panel AnimatedSeriesHeader draws):
 * a back button and the title, a divider, then one [CategoryItem] per category.
 */
@Composable
fun SeriesCategorySidebar(
    listState: LazyListState,
    uiState: SeriesUiState,
    scope: CoroutineScope,
    context: Context,
    onCategorySelected: (CategoryUiItem) -> Unit,
    onBack: () -> Unit,
    noInternet: MutableState<Boolean>
) {
    Column(Modifier.width(250.dp).fillMaxHeight().background(AppColors.drawerBackground)) {
        Row(Modifier.fillMaxWidth().padding(16.dp), verticalAlignment = Alignment.CenterVertically) {
            IconButton(onClick = onBack, content = SeriesPlayerLambdas.BackButtonContent)
            Text(
                stringResource(R.string.series),
                Modifier.padding(start = 8.dp),
                color = AppColors.textColor,
                fontWeight = FontWeight.Bold,
                style = MaterialTheme.typography.titleMedium
            )
        }
        HorizontalDivider(color = Color.Gray.copy(alpha = 0.2f))
        LazyColumn(state = listState, contentPadding = PaddingValues(vertical = 8.dp)) {
            // SeriesListContent returns a function of the list scope; invoking it with this adds
            // its items to this LazyColumn.
            SeriesListContent(uiState, scope, context, onCategorySelected, noInternet)(this)
        }
    }
}

/** One category row: its name and count, highlighted when selected. */
@Composable
fun CategoryItem(category: CategoryUiItem, selected: Boolean, onClick: () -> Unit) {
    // clickable comes before background and padding, so taps land anywhere on the padded row,
    // highlight included.
    Row(
        Modifier.fillMaxWidth().clickable(onClick = onClick)
            .background(if (selected) AccentColor.copy(alpha = 0.2f) else Color.Transparent)
            .padding(horizontal = 16.dp, vertical = 12.dp),
        horizontalArrangement = Arrangement.SpaceBetween
    ) {
        // The weight lets the name take all width left after the count, and one line keeps a long
        // name from wrapping under it.
        Text(category.name, Modifier.weight(1f), color = if (selected) AccentColor else AppColors.textColor, maxLines = 1)
        Text(category.count.toString(), color = Color.Gray)
    }
}

/** The screen's no-internet flag as it starts: set when the device has no full internet access. */
suspend fun loadSavedFlag(context: Context): Boolean = !NetworkUtils.hasFullInternetAccess(context)

/** The default playlist's id, or -1 (SeriesScreenPlaylistLoader). */
suspend fun loadSavedIndex(context: Context): Int {
    // A state holder is used only because SeriesScreenPlaylistLoader reports its result by writing
    // into a MutableIntState.
    val playlistId = mutableIntStateOf(-1)
    SeriesScreenPlaylistLoader(context, playlistId)()
    // Read after the loader returns; it is still -1 when the loader did not set an id.
    return playlistId.intValue
}
