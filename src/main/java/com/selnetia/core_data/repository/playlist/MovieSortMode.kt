package com.selnetia.core_data.repository.playlist

/**
 * Режим сортировки списка фильмов.
 */
enum class MovieSortMode {
    NAME,       // По имени
    /**
     * rating and added are nullable strings in MovieItem, so some movies may lack them.
     */
    RATING,     // По рейтингу
    NEW_ADDED   // Новые добавленные
}
