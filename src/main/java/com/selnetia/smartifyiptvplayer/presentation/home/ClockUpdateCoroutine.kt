/*
 * Keeps two Compose state strings showing the current time and date, reformatting
 * LocalDateTime.now() with patterns from string resources once a second until the calling
 * coroutine is cancelled.
 */
package com.selnetia.smartifyiptvplayer.presentation.home

import androidx.compose.runtime.MutableState
import com.selnetia.smartifyiptvplayer.R
import java.time.LocalDateTime
import java.time.format.DateTimeFormatter
import java.util.Locale

suspend fun clockUpdateCoroutine(
    activity: HomeActivity,
    timeState: MutableState<String>,
    dateState: MutableState<String>
) {
    val timeFormatter = activity.getString(R.string.time_format_home)
    val dateFormatter = activity.getString(R.string.date_format_home)
    while (true) {
        val now = LocalDateTime.now()
        // Locale.ENGLISH keeps month and day names in English whatever language the app uses.
        timeState.value = now.format(DateTimeFormatter.ofPattern(timeFormatter, Locale.ENGLISH))
        dateState.value = now.format(DateTimeFormatter.ofPattern(dateFormatter, Locale.ENGLISH))
        kotlinx.coroutines.delay(1000)
    }
}
