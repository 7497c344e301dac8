/*
 * Maps a stored series row to the domain record, turning cover and url into iconUrl and streamUrl.
 */
package com.selnetia.core_data.repository.playlist

import com.selnetia.core_data.database.models.SeriesEntity

/**
 * A null database id becomes 0 in dbId.
 */
fun SeriesEntity.toSeriesItem(): SeriesItem =
    SeriesItem(
        dbId = id ?: 0,
        seriesId = seriesId,
        name = name,
        iconUrl = cover,
        streamUrl = url,
        categoryId = categoryId,
        rating = rating,
        lastModified = lastModified,
    )
