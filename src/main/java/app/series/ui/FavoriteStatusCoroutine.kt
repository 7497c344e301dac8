/*
 * Looks up whether the selected series is a favorite, reloads categories and stores the flag in
 * the view model's state.
 */
package app.series.ui

class FavoriteStatusCoroutine(private val viewModel: SeriesViewModel) {
    suspend fun run() {
        // A positive streamId is the key, so streamId 42 gives "42"; zero or below falls back to
        // the series name.
        val sid =viewModel.mutableState.value.selectedSeries?.let { s -> if (s.streamId > 0) {
            s.streamId.toString()
        } else {
            s.name
        }}
        val favList = if (sid != null) {
            viewModel.favoriteDao.isFavorite(
                playlistId = viewModel.playlistId,
                externalId =  sid, type = "series"
            )
        }else{
            false
        }
        viewModel.loadCategories(viewModel.mutableState.value.isXcAccount,viewModel.mutableState.value.seriesRatingById,viewModel.mutableState.value.seriesLastModifiedById)
        // The state is read again after loadCategories, so the copy starts from the value current
        // at that point.
        viewModel.mutableState.value =  viewModel.mutableState.value.copy(isFavorite = favList)
    }
}
