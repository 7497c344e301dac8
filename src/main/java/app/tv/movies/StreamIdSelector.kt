/*
 * Item key function for movie lists that ignores the index and keys each movie by its streamId.
 */
package app.tv.movies

import com.selnetia.core_data.repository.playlist.MovieItem

private class StreamIdSelector : (Int, MovieItem) -> Any {
    override fun invoke(index: Int, movie: MovieItem): Any = movie.streamId
}
