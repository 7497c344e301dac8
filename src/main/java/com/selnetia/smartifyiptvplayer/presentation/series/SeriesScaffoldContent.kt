/*
 * Wraps the series screen in AppTheme, passing the category id as the theme argument, and creates
 * and invokes SeriesActivityContent with the same context, activity, category and device flag.
 */
package com.selnetia.smartifyiptvplayer.presentation.series

import android.content.Context
import androidx.compose.runtime.Composable
import app.ui.AppTheme

class SeriesScaffoldContent(
    private val context: Context,
    private val activity: SeriesActivity,
    private val categoryId: String,
    private val isTv: Boolean
) {
    @Composable
    operator fun invoke() {
        AppTheme(categoryId) {
            SeriesActivityContent(
                context = context,
                activity = activity,
                categoryId = categoryId,
                isTv = isTv
            )()
        }
    }
}
