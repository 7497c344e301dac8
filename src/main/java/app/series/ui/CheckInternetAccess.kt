/*
 * Checks for full internet access before opening a series: if it is reachable, the selection
 * callback runs with this series; otherwise the shared offline flag is set to true.
 */
package app.series.ui

import android.content.Context

import androidx.compose.runtime.MutableState
import app.livetv.CategoryUiItem
import com.selnetia.core_data.util.NetworkUtils

class CheckInternetAccess(
    private val context: Context,
    private val onSeriesSelected: (CategoryUiItem) -> Unit,
    private val series: CategoryUiItem,
    private val offlineState: MutableState<Boolean>,
) {
    suspend operator fun invoke() {
        val hasAccess = NetworkUtils.hasFullInternetAccess(context)
        if (hasAccess) {
            onSeriesSelected(series)
        } else {
            offlineState.value = true
        }
    }
}
