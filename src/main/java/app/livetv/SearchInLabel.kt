/*
 * Shows a gray 14 sp label built from the search_in string and the selected category's name.
 * Reading queryState makes it update when the category changes.
 */
package app.livetv

import app.livetv2.MenuCategory

import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.material3.Text
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.sp
import com.selnetia.smartifyiptvplayer.R

@Composable
fun SearchInLabel(
    queryState: MutableState<MenuCategory?>,
) {
    val category = queryState.value
    // With no category, an empty name is formatted in and the label is still shown.
    val categoryName = category?.categoryName ?: ""
    val content = stringResource(R.string.search_in, categoryName)
    val text = content
    val color = Color.Gray
    val textLabelFontSize = 14.sp
    Text(text = text, color = color, fontSize = textLabelFontSize)
}
