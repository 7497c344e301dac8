/*
 * Renders one selectable category row inside a lazy list. The invoke extension looks up the
 * category by index and compares its categoryId with the shared selected state. Tapping the row
 * writes that category into the state, so the rows reading that state recompose with the new
 * highlight.
 */
package app.livetv

import app.livetv2.MenuCategory

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import app.ui.AccentColor as ColorPrimary

/**
 * A row that displays a category name with the number of channels in that category.
 *
 * @param c The list of [MenuCategory] items; the row shows the one at the given index.
 * @param selectedCategory The state holding the currently selected [MenuCategory] or null.
 */
class CategoryListItem(private val c: List<MenuCategory>, private val selectedCategory: MutableState<MenuCategory?>) {
    @Composable
    fun LazyItemScope.invoke(i: Int) {
        // The index is read directly, so i must be within c's bounds or this throws
        // IndexOutOfBoundsException.
        val cat = c[i]
        // Comparing categoryId rather than the objects means a different instance with the same id
        // still counts as selected.
        val sel = selectedCategory.value?.categoryId == cat.categoryId
        val click = { selectedCategory.value = cat }
        // A selected row gets the accent colour at 20% opacity behind it; other rows keep a
        // transparent background.
        val bg = if (sel) ColorPrimary.copy(alpha = 0.2f) else Color.Transparent
        // Padding comes after background and clickable, so the tint and the tap area both cover
        // the padded space.
        val rowModifier = Modifier
            .fillMaxWidth()
            .clickable(onClick = click)
            .background(bg, RectangleShape)
            .padding(horizontal = 12.dp, vertical = 16.dp)
        Row(
            modifier = rowModifier,
            horizontalArrangement = Arrangement.SpaceBetween,
            verticalAlignment = Alignment.CenterVertically,
        ) {
            // weight(1f) gives the name the width left over after the count, ellipsizing it on one
            // line so the count stays visible at the right edge.
            Text(
                text = cat.categoryName,
                modifier = Modifier.weight(1f),
                color = if (sel) ColorPrimary else Color.White,
                fontWeight = if (sel) FontWeight.Bold else FontWeight.Normal,
                overflow = TextOverflow.Ellipsis,
                maxLines = 1,
                style = MaterialTheme.typography.bodyMedium,
            )
            Text(
                text = cat.count.toString(),
                color = if (sel) ColorPrimary else Color.Gray,
                style = MaterialTheme.typography.labelSmall,
            )
        }
    }
}
