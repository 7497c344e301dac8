package app.tv.series

import androidx.compose.ui.text.font.FontWeight
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.focusGroup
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
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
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
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.tv.material3.ClickableSurfaceDefaults
import androidx.tv.material3.MaterialTheme
import androidx.tv.material3.Surface
import androidx.tv.material3.Text
import com.selnetia.smartifyiptvplayer.R
import app.ui.AccentColor

/**
 * Selection tints at 0.2 accent alpha, focus at 0.4 plus 1.05 scale, so focus stays
 * distinguishable from selection.
 */
@Composable
fun SelectableCategoryItem(
    category: SeriesCategoryTvItem,
    selected: Boolean,
    modifier: Modifier,
    onClick: () -> Unit,
) {
    var isFocused by remember { mutableStateOf(false) }
    Surface(
        onClick = onClick,
        modifier = modifier
            .fillMaxWidth()
            .padding(horizontal = 12.dp, vertical = 2.dp)
            .onFocusChanged { isFocused = it.isFocused },
        colors = ClickableSurfaceDefaults.colors(
            containerColor = if (selected) AccentColor.copy(alpha = 0.2f) else Color.Transparent,
            contentColor = Color.White,
            focusedContainerColor = AccentColor.copy(alpha = 0.4f),
            focusedContentColor = Color.White,
        ),
        scale = ClickableSurfaceDefaults.scale(
            focusedScale = 1.05f,
        ),
        shape = ClickableSurfaceDefaults.shape(
            shape = RoundedCornerShape(8.dp),
        ),
    ) {
        // A null category name renders as blank text, clipped to one line.
        Text(
            text = category.name,
            textAlign = TextAlign.Center,
            maxLines = 1,
            modifier = Modifier
                .padding(horizontal = 12.dp, vertical = 8.dp),
        )
    }
}

@Composable
fun CategoryList(
    categories: List<SeriesCategoryTvItem>,
    selectedCategory: SeriesCategoryTvItem?,
    categoryListState: LazyListState,
    categoryItemFocusRequester: FocusRequester,
    seriesItemFocusRequester: FocusRequester,
    onCategorySelected: Function1<Int, Unit>,
    modifier: Modifier = Modifier,
) {
    // indexOfFirst gives -1 when nothing matches, coerced to 0.
    val selectedIndex = remember(categories, selectedCategory) {
        categories.indexOfFirst { it.id == selectedCategory?.id }
            .coerceAtLeast(0)
    }

    // The 0.05 white layer is drawn over the 0.95 black, lightening it slightly.
    Column(
        modifier = modifier
            .width(280.dp)
            .fillMaxHeight()
            .background(Color.Black.copy(alpha = 0.95f))
            .background(Color.White.copy(alpha = 0.05f))
            .padding(top = 24.dp),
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
        Spacer(
            modifier = Modifier
                .height(24.dp),
        )
        Text(
            text = stringResource(R.string.series),
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = 24.dp, vertical = 8.dp),
            color = Color.White,
            fontWeight = FontWeight.Bold,
            textAlign = TextAlign.Center,
            style = MaterialTheme.typography.headlineSmall,
        )
        Spacer(
            modifier = Modifier
                .height(8.dp),
        )
        // focusGroup makes the list one focus unit for D-pad navigation. Pressing right from any
        // row jumps to the series focus requester.
        LazyColumn(
            modifier = Modifier
                .fillMaxSize()
                .focusGroup(),
            state = categoryListState,
            contentPadding = PaddingValues(start = 16.dp, top = 8.dp, bottom = 40.dp),
            content = {
                itemsIndexed(categories) { index, category ->
                    SelectableCategoryItem(
                        category = category,
                        selected = selectedCategory?.id == category.id,
                        modifier = Modifier
                            .then(
                                if (index == selectedIndex) {
                                    // Only the selected row carries the requester, so focus
                                    // returns to it. An empty list attaches it nowhere.
                                    Modifier.focusRequester(categoryItemFocusRequester)
                                } else {
                                    Modifier
                                },
                            )
                            .focusProperties { right = seriesItemFocusRequester },
                        onClick = {
                            onCategorySelected(index)
                        },
                    )
                }
            },
        )
    }
}
