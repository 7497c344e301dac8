/*
 * Holds one MovieSortBucket per sort order; EMPTY sets all three to MovieSortBucket.EMPTY.
 */
package app.movies

data class MovieSortBuckets(val name: MovieSortBucket, val rating: MovieSortBucket, val newAdded: MovieSortBucket) {
    companion object {
        val EMPTY = MovieSortBuckets(MovieSortBucket.EMPTY, MovieSortBucket.EMPTY, MovieSortBucket.EMPTY)
    }
}
