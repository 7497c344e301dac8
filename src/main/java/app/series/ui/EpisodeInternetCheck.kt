/*
 * Calls onEpisodeSelected with the episode only when NetworkUtils.hasFullInternetAccess reports
 * access for the context; otherwise noInternetState becomes true and the callback is skipped.
 */
package app.series.ui

import android.content.Context
import androidx.compose.runtime.MutableState
import com.selnetia.core_data.util.NetworkUtils
import com.selnetia.core_data.xtream.models.Episode

suspend fun EpisodeInternetCheck(
    context: Context,
    onEpisodeSelected: (Episode) -> Unit,
    episode: Episode,
    noInternetState: MutableState<Boolean>
) {
    if (NetworkUtils.hasFullInternetAccess(context)) onEpisodeSelected(episode)
    else noInternetState.value = true
}
