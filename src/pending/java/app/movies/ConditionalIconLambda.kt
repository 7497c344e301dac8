package app.movies

import androidx.compose.runtime.Composable
import androidx.compose.runtime.currentComposer

// Icon whose tint depends on the flag
@Composable
internal fun ConditionalIcon(
    isTodayChecked: Boolean,
) {
    // Only the fourth argument depends on isTodayChecked; the rest is fixed.
    a1.h1_2.b(
        x0.y_2.a(),
        null,
        null,
        if (isTodayChecked) y1.x0_2.f else y1.x0_2.e,
        currentComposer,
        48,
        4,
    )
}
