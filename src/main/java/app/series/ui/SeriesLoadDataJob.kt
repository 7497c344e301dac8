/*
 * Loads the series for one playlist into a SeriesViewModel. The run method sets isLoading on the
 * view model state, then moves to Dispatchers.IO. There, SeriesLoadDataStep decides whether the
 * playlist is xc, builds rating and last-modified maps keyed by seriesId, fills the view model's
 * channels and hands all of this to loadCategories.
 */
package app.series.ui

import com.selnetia.core_data.repository.playlist.ChannelItem
import com.selnetia.core_data.repository.playlist.toSeriesItem
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class SeriesLoadDataJob(
    val viewModel: SeriesViewModel,
    val playlistId: Int
) {
    suspend fun run() {
        // isLoading is set on the calling coroutine's context before the switch to IO, and nothing
        // in this file sets it back to false.
        viewModel.state.value = viewModel.state.value.copy(isLoading = true)
        withContext(Dispatchers.IO) { SeriesLoadDataStep(viewModel, playlistId).run() }
    }

    class SeriesLoadDataStep(val viewModel: SeriesViewModel, val playlistId: Int) {
        suspend fun run() {
            val id = playlistId
            val playlist = viewModel.playlistDao.getById(id)
            var xc = playlist?.playlistType == "xc"
            // The playlist counts as xc if its stored type is "xc", or failing that, if
            // getXcAccountInfo returns non-null. The second lookup also runs when no playlist row
            // exists.
            if (!xc) { val accountInfo = viewModel.playlistRepository.getXcAccountInfo(id); xc = accountInfo != null }
            val isXc = xc
            val dbEntities = viewModel.seriesDao.getSeriesByPlaylist(id)
            val seriesItems = dbEntities.map { it.toSeriesItem() }
            // Series with a null rating are left out. If two items share a seriesId, associate
            // keeps the last one.
            val ratingMap = seriesItems.filter { it.rating != null }.associate { it.seriesId to it.rating!! }
            val lastModifiedMap = seriesItems.filter { it.lastModified != null }.associate { it.seriesId to it.lastModified!! }
            // In the list, a null id becomes 0 and a null url becomes "".
            viewModel.channels = dbEntities.map { ChannelItem(it.id ?: 0, it.seriesId, it.name, it.cover, it.url ?: "", it.categoryId) }
            // loadCategories is called while still inside the IO context.
            viewModel.loadCategories(isXc, ratingMap, lastModifiedMap)
        }
    }
}
