/*
 * Defines the movie list item and the toMovieItem converter from MovieEntity. The converter turns
 * a null entity id into 0, treats only isAdult == 1 as adult, and copies rating and added as
 * given.
 */
package com.selnetia.core_data.repository.playlist

import com.selnetia.core_data.database.models.MovieEntity

data class MovieItem(
    val dbId: Int,
    val streamId: Int,
    val name: String,
    val iconUrl: String?,
    val streamUrl: String?,
    val categoryId: String?,
    val isAdult: Boolean = false,
    val rating: String? = null,
    val added: String? = null // время добавления
)

// Конвертация сущности БД в элемент списка
fun MovieEntity.toMovieItem(): MovieItem = MovieItem(
    dbId = this.id ?: 0,
    streamId = this.streamId,
    name = this.name,
    iconUrl = this.streamIcon,
    streamUrl = this.url,
    categoryId = this.categoryId,
    isAdult = this.isAdult == 1,
    rating = this.rating,
    added = this.added
)
