package app.livetv

import app.movies2.MoviePlaybackLambda
import com.selnetia.core_data.repository.playlist.MovieItem
import com.selnetia.smartifyiptvplayer.presentation.movies.MoviesActivity

/** The TV movies screen's play: the movie opens in the player, as on the phone. */
class MoviesClickHandler(private val activity: MoviesActivity, @Suppress("UNUSED_PARAMETER") kind: Int) : (MovieItem) -> Unit {
    override fun invoke(movie: MovieItem) {
        MoviePlaybackLambda(activity).invoke(movie)
    }
}
