/*
 * Turns a click on a movie into starting the movie player: the untyped argument is cast to
 * MovieItem and its fields are forwarded to the player launcher.
 */
package app.movies2

import com.selnetia.core_data.repository.playlist.MovieItem
import com.selnetia.smartifyiptvplayer.presentation.movies.MoviePlayerActivity
import com.selnetia.smartifyiptvplayer.presentation.movies.MoviesActivity

class MoviePlaybackLambda(val activity: MoviesActivity) : Function1<Any?, Any?> {
    override fun invoke(movie: Any?): Any? {
        val item = movie as MovieItem
        // A null stream URL is sent as an empty string, and the result is always Unit.
        MoviePlayerActivity.MoviePlayerLauncher.launch(this.activity, item.dbId, item.streamId, item.name, item.streamUrl ?: "", item.iconUrl, item.categoryId);    return Unit
    }
}
