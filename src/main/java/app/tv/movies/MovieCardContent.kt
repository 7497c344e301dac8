/*
 * Draws a movie card inside a box-shaped parent: a cropped poster image with a rating badge in the
 * top-left corner and an adult badge in the top-right corner. The image request and the movie are
 * fixed when the instance is built.
 */
package app.tv.movies

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import coil.compose.AsyncImage
import coil.request.ImageRequest
import com.selnetia.core_data.repository.playlist.MovieItem
import com.selnetia.smartifyiptvplayer.R

class MovieCardContent(private val imageRequest: ImageRequest, private val movie: MovieItem) {
    @Composable
    operator fun BoxScope.invoke() {
        // One logo painter serves both the error and the fallback slot, so a failed load and a
        // null model look the same.
        val defaultPainter = painterResource(R.drawable.smartify_logo)
        Box(modifier = Modifier.fillMaxSize()) {
            // Crop fills the whole card and clips any overflow instead of letterboxing.
            AsyncImage(
                model = imageRequest,
                contentDescription = null,
                modifier = Modifier.fillMaxSize(),
                error = defaultPainter,
                fallback = defaultPainter,
                contentScale = ContentScale.Crop
            )
            // Children declared after the image draw on top of it, so both badges overlay the
            // poster.
            RatingBadge(rating = movie.rating, modifier = Modifier.align(Alignment.TopStart).padding(8.dp))
            AdultBadge(isAdult = movie.isAdult, modifier = Modifier.align(Alignment.TopEnd).padding(8.dp))
        }
    }
}
