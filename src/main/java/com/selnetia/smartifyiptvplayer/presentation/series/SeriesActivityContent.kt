/*
 * Chooses the TV or mobile series screen and starts a one-time lookup of the default playlist id,
 * which is passed only to the TV wrapper so that it recomposes when the id arrives.
 */
package com.selnetia.smartifyiptvplayer.presentation.series

import android.content.Context
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.remember

class SeriesActivityContent(
    private val context: Context,
    private val activity: SeriesActivity,
    private val categoryId: String,
    private val isTv: Boolean
) {

    @Composable
    operator fun invoke() {
        activity.viewModel.state.collectAsState()

        // Id of the default playlist, -1 until it has been loaded
        val navController = remember { mutableIntStateOf(-1) }
        // Keyed on Unit, so the lookup starts once when this enters composition, not on every
        // recomposition.
        LaunchedEffect(Unit) {
            SeriesPlaylistLoader(context, activity, navController).load()
        }
        if (isTv) {
            activity.TvSeriesScreenWrapper(categoryId, navController.intValue)
        } else {
            activity.MobileSeriesScreenWrapper()
        }
    }
}
