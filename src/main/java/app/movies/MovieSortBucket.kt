/*
 * Holds a list of movies with their sort metadata; EMPTY has both lists empty.
 */
package app.movies

import com.selnetia.core_data.repository.playlist.MovieItem

data class MovieSortBucket(val metadata: List<MovieSortMetadata>, val movies: List<MovieItem>) {
    companion object {
        val EMPTY = MovieSortBucket(emptyList(), emptyList())
    }
}
