/*
 * Draws the movie category side pane for TV: a logo, a title and a lazy list of category rows that
 * react to D-pad focus. Focusing a row stores it in local state, and an effect then reports it and
 * selects it when it differs from the current selection, so moving focus alone can switch
 * categories. Selection is matched by categoryName, and the selected row carries the shared focus
 * requester so focus can be sent back to it.
 */
package app.tv.movies

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.focusGroup
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusProperties
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.focus.onFocusChanged
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.tv.material3.ClickableSurfaceDefaults
import androidx.tv.material3.MaterialTheme
import androidx.tv.material3.Surface
import androidx.tv.material3.Text
import app.ui.AccentColor
import com.selnetia.smartifyiptvplayer.R

/**
 * One category row: a clickable TV Surface that tracks its own focus, grows to 1.05 when focused,
 * and bolds its text when it is focused or selected.
 */
@Composable
private fun CategoryItem(
    category: MovieCategoryTvItem,
    isSelected: Boolean,
    modifier: Modifier,
    onFocused: () -> Unit,
    onClick: () -> Unit,
) {
    // Kept locally because containerColor and focusedContainerColor get the same value, so the
    // focus tint comes from this flag rather than from Surface's own focused state.
    var isFocused by remember { mutableStateOf(false) }
    // Focus highlight wins over the selection highlight
    val containerColor = when {
        isFocused -> AccentColor.copy(alpha = 0.4f)
        !isSelected -> Color.Transparent
        else -> AccentColor.copy(alpha = 0.2f)
    }
    val shape = RoundedCornerShape(8.dp)
    Surface(
        onClick = onClick,
        modifier = modifier
            .fillMaxWidth()
            .padding(horizontal = 12.dp, vertical = 2.dp)
            .onFocusChanged {
                // onFocused fires only when focus is gained, not when it leaves.
                isFocused = it.isFocused
                if (it.isFocused) onFocused()
            },
        shape = ClickableSurfaceDefaults.shape(shape = shape),
        colors = ClickableSurfaceDefaults.colors(
            containerColor = containerColor,
            contentColor = Color.White,
            focusedContainerColor = containerColor,
            focusedContentColor = Color.White,
        ),
        scale = ClickableSurfaceDefaults.scale(focusedScale = 1.05f),
    ) {
        Text(
            text = category.categoryName,
            fontWeight = if (isSelected || isFocused) FontWeight.Bold else FontWeight.Normal,
            maxLines = 1,
            overflow = TextOverflow.Ellipsis,
        )
    }
}

/**
 * Owns no selection state: changes go out through onCategorySelected and onCategoryFocused, and
 * the caller supplies the list state and both focus requesters.
 */
@Composable
fun MovieCategoriesPane(
    categories: List<MovieCategoryTvItem>,
    selectedCategory: MovieCategoryTvItem?,
    categoryListState: LazyListState,
    categoryItemFocusRequester: FocusRequester,
    movieItemFocusRequester: FocusRequester,
    searchQuery: String,
    enabled: Boolean,
    onCategorySelected: (MovieCategoryTvItem) -> Unit,
    onCategoryFocused: ((MovieCategoryTvItem) -> Unit)?,
    modifier: Modifier,
) {
    // Last focused or clicked category, kept across recompositions; it is what the effect below
    // acts on.
    val focusedCategoryState = remember { mutableStateOf<MovieCategoryTvItem?>(null) }
    // Relaunches when the focused category, the selected name or enabled changes. Example: focus
    // moves to Drama while Action is selected, so onCategoryFocused(Drama) and then
    // onCategorySelected(Drama) run; once the caller selects Drama, the relaunch finds equal names
    // and only reports focus again.
    LaunchedEffect(focusedCategoryState.value, selectedCategory?.categoryName, enabled) {
        val focusedCategory = focusedCategoryState.value ?: return@LaunchedEffect
        // Because enabled is an effect key, a category stored while disabled is acted on as soon
        // as enabled turns true.
        if (!enabled) return@LaunchedEffect
        onCategoryFocused?.invoke(focusedCategory)
        if (focusedCategory.categoryName != selectedCategory?.categoryName) {
            onCategorySelected(focusedCategory)
        }
    }
    // Keeps the focused value in step with selection made elsewhere, so the next focus event is
    // compared with the real selection; a null selection makes the effect above return early.
    LaunchedEffect(selectedCategory) {
        focusedCategoryState.value = selectedCategory
    }
    Column(
        modifier = modifier
            .width(280.dp)
            .fillMaxHeight()
            .background(Color.Black.copy(alpha = 0.95f))
            .background(Color.White.copy(alpha = 0.05f))
            .padding(start = 16.dp, top = 24.dp),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        Image(
            painter = painterResource(R.drawable.smartify_logo_text),
            contentDescription = null,
            modifier = Modifier
                .height(36.dp)
                .padding(horizontal = 24.dp),
            contentScale = ContentScale.Fit,
        )
        Spacer(modifier = Modifier.height(24.dp))
        val title = stringResource(R.string.movies)
        Text(
            text = title,
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = 24.dp, vertical = 8.dp),
            color = Color.White,
            fontWeight = FontWeight.Bold,
            textAlign = TextAlign.Center,
            style = MaterialTheme.typography.headlineSmall,
        )
        Spacer(modifier = Modifier.height(8.dp))
        LazyColumn(
            modifier = Modifier
                .fillMaxSize()
                .focusGroup(),
            state = categoryListState,
            contentPadding = PaddingValues(top = 8.dp, bottom = 40.dp),
        ) {
            // Rows are addressed by index with no key, so per-row remembered state follows the
            // position rather than the category.
            items(categories.size) { index ->
                val category = categories[index]
                val isSelected = selectedCategory?.categoryName == category.categoryName
                // Moving right leaves the list for the movie grid; the selected row keeps the list's focus target
                val itemModifier = Modifier
                    .focusProperties { right = movieItemFocusRequester }
                    .then(if (isSelected) Modifier.focusRequester(categoryItemFocusRequester) else Modifier)
                CategoryItem(
                    category = category,
                    isSelected = isSelected,
                    modifier = itemModifier,
                    onFocused = {
                        if (enabled && searchQuery.isEmpty()) {
                            // Focus selects only while enabled and with an empty search query, so
                            // a search in progress stops focus from switching categories; a click
                            // still selects directly.
                            focusedCategoryState.value = category
                        }
                    },
                    onClick = {
                        focusedCategoryState.value = category
                        onCategorySelected(category)
                    },
                )
            }
        }
    }
}
