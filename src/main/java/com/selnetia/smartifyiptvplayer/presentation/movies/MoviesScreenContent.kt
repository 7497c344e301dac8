/*
 * Renders the movies screen from the activity's view model state, picking a TV layout or a mobile
 * list by the device's UI mode. Two keyed side effects fill local state: one loads the default
 * playlist once, and the other recomputes the favorite flag whenever the selected movie or
 * playlist changes. On TV, the view model state is mapped into a MoviesTvUiState that also carries
 * the local favorite flag, and favorite taps toggle it on the IO dispatcher. The mobile list gets
 * the view model state as is, with no favorite handling.
 */
package com.selnetia.smartifyiptvplayer.presentation.movies

import com.selnetia.core_data.repository.playlist.MovieItem
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import app.movies2.MoviePlaybackLambda
import actions.MoviesBackAction
import actions.MoviesRefreshAction
import android.app.UiModeManager
import android.content.Context
import android.content.res.Configuration
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.platform.LocalContext
import com.selnetia.core_data.database.models.PlaylistEntity
import app.livetv.ActivityFinishOrResetAction
import app.livetv.MoviesClickHandler
import app.movies.MovieListScreen
import app.tv.movies.MovieCategoryTvItem
import app.tv.movies.MoviesTvScreen
import app.tv.movies.MoviesTvUiState
import ui.VisibilityToggle

class MoviesScreenContent(private val activity: MoviesActivity, private val title: String) {
    @Composable
    operator fun invoke() {
        val viewModel = activity.viewModel

        val moviesState = viewModel.value.state.collectAsState()
        val context = LocalContext.current
        val scope = rememberCoroutineScope()
        // Holds the default playlist. It stays null until DefaultPlaylistLoader sets it, and
        // toggleFavorite does nothing while it is null.
        val playlistState = remember { mutableStateOf<PlaylistEntity?>(null) }
        val isFavoriteState = remember { mutableStateOf(false) }

        val selectedMovie = moviesState.value.selectedMovie
        // Keyed on both values so the favorite check runs again once the playlist arrives, not
        // only when the selection changes.
        LaunchedEffect(selectedMovie, playlistState.value) {
            FavoriteStatusCoroutine(context, moviesState, playlistState, isFavoriteState)()
        }

        // Keyed on Unit, so the playlist lookup runs once when this content enters composition and
        // is not repeated on recomposition.
        LaunchedEffect(Unit) {
            DefaultPlaylistLoader(context, activity, playlistState).load()
        }
        val uiModeManager = context.getSystemService(Context.UI_MODE_SERVICE) as UiModeManager
        val isTv = uiModeManager.currentModeType == Configuration.UI_MODE_TYPE_TELEVISION

        // Television devices get the TV layout, everything else the mobile list
        if (isTv) {
            // Copies count, id, name and isSpecial of each category into the TV item type. The
            // selected category is mapped the same way below and stays null when none is selected.
            val tvCategories = moviesState.value.categories.map {
                MovieCategoryTvItem(it.count, it.id, it.name, it.isSpecial)
            }

            val tvUiState = MoviesTvUiState(
                categories = tvCategories,
                movies = moviesState.value.movies,
                selectedCategory = moviesState.value.selectedCategory?.let { MovieCategoryTvItem(it.count, it.id, it.name, it.isSpecial) },
                searchQuery = moviesState.value.searchQuery,
                isLoading = moviesState.value.isLoading,
                selectedMovie = moviesState.value.selectedMovie,
                selectedMovieInfo = moviesState.value.selectedMovieInfo,
                isLoadingInfo = moviesState.value.isLoadingInfo,
                isXcAccount = moviesState.value.isXcAccount,
                isFavorite = isFavoriteState.value,
                sortMode = moviesState.value.sortMode
            )

            MoviesTvScreen(
                tvUiState,
                title,
                VisibilityToggle(activity, 1),
                viewModel.value::onSearchQuery,
                viewModel.value::selectMovie,
                viewModel.value::setSortMode,
                { movie: MovieItem ->
                    scope.launch(Dispatchers.IO) {
                        // Launched on IO because toggleFavorite does its database work on the
                        // calling dispatcher and switches to Main only for the reload.
                        toggleFavorite(playlistState, context, movie, isFavoriteState, activity)
                    }
                },
                MoviesClickHandler(activity, 1),
                ActivityFinishOrResetAction(activity, 1)
            )
        } else {
            MovieListScreen(
                moviesState.value, // Pass the value of the state, not the state itself
                viewModel.value::selectCategory,
                viewModel.value::onSearchQuery,
                viewModel.value::selectMovie,
                MoviePlaybackLambda(activity),
                MoviesBackAction(activity, 0),
                MoviesRefreshAction(activity),
                viewModel.value::setSortMode
            )
        }
    }
}
