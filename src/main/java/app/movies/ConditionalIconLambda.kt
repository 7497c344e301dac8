/*
 * Draws a filled heart icon with no content description, tinted red when the flag is true and
 * white otherwise.
 */
package app.movies

import androidx.compose.ui.graphics.Color
import androidx.compose.material.icons.filled.Favorite
import androidx.compose.material.icons.Icons
import androidx.compose.runtime.Composable
import androidx.compose.material3.Icon
import androidx.compose.ui.Modifier

// Icon whose tint depends on the flag
@Composable
internal fun ConditionalIcon(
    isTodayChecked: Boolean,
) {
    // Arguments are positional: icon, content description, modifier, tint.
    Icon(
        Icons.Filled.Favorite,
        null,
        Modifier,
        if (isTodayChecked) Color.Red else Color.White,
    )
}
