/*
 * Runs the default playlist lookup and save on Dispatchers.IO and suspends the caller until it
 * finishes; the view model fetch it launches is not awaited.
 */
package com.selnetia.smartifyiptvplayer.presentation.series

import android.content.Context
import androidx.compose.runtime.MutableIntState
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class SeriesPlaylistLoader(
    private val context: Context,
    private val activity: SeriesActivity,
    private val navController: MutableIntState
) {
    suspend fun load() {
        withContext(Dispatchers.IO) {
            SeriesDefaultPlaylistSaver(context, activity, navController).save()
        }
    }
}
