/*
 * Fetches the default playlist on the IO dispatcher, then, only while the view model is not
 * refreshing, makes it the selection and sets the loading flag.
 */
package app.home2

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class LoadDefaultPlaylist(
    private val viewModel: HomeViewModel,
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        val default = withContext(Dispatchers.IO, LoadDefaultPlaylistFetch(viewModel))
        if (!viewModel.isRefreshing) {
            // A null result from the fetch is stored as the selection too.
            viewModel.selectedItem = default
            viewModel.isLoading = true
        }
    }
}
