package app.movies

import androidx.compose.ui.graphics.Color
import androidx.compose.material.icons.filled.Favorite
import androidx.compose.material.icons.Icons
import androidx.compose.runtime.Composable
import androidx.compose.runtime.currentComposer

// Icon whose tint depends on the flag
@Composable
internal fun ConditionalIcon(
    isTodayChecked: Boolean,
) {
    // Only the fourth argument depends on isTodayChecked; the rest is fixed.
    a1.h1_2.b(
        Icons.Filled.Favorite,
        null,
        null,
        if (isTodayChecked) Color.Red else Color.White,
        currentComposer,
        48,
        4,
    )
}
