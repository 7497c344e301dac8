/*
 * Draws one row of a lazy category list and highlights it when its category is the one in the
 * shared selection state. Tapping the row writes that category back into the state. The class
 * holds the list and the state, and each call reads `items[index]`, so the index must be inside
 * the list. The selected row gets a faint accent background, a bold accent name and an accent
 * count. Other rows show a white name and a grey count.
 */
package app.movies

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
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
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import app.livetv2.MenuCategory
import app.ui.AccentColor as ColorPrimary

class CategoryListItemContent(
    private val items: List<MenuCategory>,
    private val selectedState: MutableState<MenuCategory?>
) {
    @Composable
    operator fun LazyItemScope.invoke(index: Int) {
        val cat = items[index]
        // Rows are matched by `categoryId`, not by object identity, so a copy with the same id
        // still shows as selected. When the selection is null, no row is highlighted.
        val isSelected = selectedState.value?.categoryId == cat.categoryId
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .clickable { selectedState.value = cat }
                .background(
                    if (isSelected) ColorPrimary.copy(alpha = 0.2f)
                    else Color.Transparent
                )
                .padding(horizontal = 12.dp, vertical = 16.dp),
            verticalAlignment = Alignment.CenterVertically
        ) {
            Text(
                text = cat.categoryName,
                modifier = Modifier.weight(1f),
                color = if (isSelected) {
                    ColorPrimary
                } else {
                    Color.White
                },
                fontWeight = if (isSelected) FontWeight.Bold else FontWeight.Normal,
                overflow = TextOverflow.Ellipsis,
                maxLines = 1,
                style = MaterialTheme.typography.bodyMedium
            )
            Text(
                text = cat.count.toString(),
                color = if (isSelected) {
                    ColorPrimary
                } else {
                    Color.Gray
                },
                style = MaterialTheme.typography.labelSmall
            )
        }
    }
}
