/*
 * A data class that pairs a movie with a nullable normalized name, a Float rating and a Long added
 * value.
 */
package app.movies

import com.selnetia.core_data.repository.playlist.MovieItem

public data class MovieSortMetadata(
    public val movie: MovieItem,
    public val normalizedName: String?,
    public val ratingValue: Float,
    public val addedValue: Long
)
