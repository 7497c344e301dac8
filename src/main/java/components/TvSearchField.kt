/*
 * A single-line TV search input whose D-pad moves are set through focus properties. The caller
 * supplies this field's own FocusRequester and those of its neighbours.
 */
package components

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Search
import androidx.compose.material3.Icon
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.OutlinedTextFieldDefaults
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusProperties
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.vector.ImageVector

/**
 * The TV search box. Left moves to [leftFocus] (the categories), right to [rightFocus] (the sort
 * control), and down reaches the results only while there are some.
 */
@Composable
fun TvSearchField(
    query: String,
    onQueryChange: (String) -> Unit,
    placeholder: String,
    icon: ImageVector?,
    focusRequester: FocusRequester,
    leftFocus: FocusRequester,
    rightFocus: FocusRequester,
    hasResults: Boolean
) {
    // The caller holds query. Each edit goes out through onQueryChange, and the shown text changes
    // only when the caller passes the new value back.
    OutlinedTextField(
        value = query,
        onValueChange = onQueryChange,
        singleLine = true,
        placeholder = { Text(placeholder, color = Color.Gray) },
        leadingIcon = { Icon(icon ?: Icons.Filled.Search, contentDescription = null, tint = Color.White) },
        colors = OutlinedTextFieldDefaults.colors(focusedTextColor = Color.White, unfocusedTextColor = Color.White),
        modifier = Modifier
            .fillMaxWidth()
            .focusRequester(focusRequester)
            .focusProperties {
                left = leftFocus
                right = rightFocus
                // With no results, down points at the field's own requester, so focus stays put
                // instead of jumping to whatever lies below. With results, down is left to
                // Compose's default search.
                if (!hasResults) down = focusRequester
            }
    )
}
