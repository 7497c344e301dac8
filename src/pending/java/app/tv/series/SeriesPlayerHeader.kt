/*
 * Stacks a cropped, full-size image loaded by Coil from the given request beneath SeriesTvScreen,
 * which is placed at the top-start corner with 8 dp padding.
 */
package app.tv.series

import androidx.compose.foundation.layout.Box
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
import com.selnetia.smartifyiptvplayer.R

@Composable
fun SeriesPlayerHeader(logo: ImageRequest, title: String) {
    Box(modifier = Modifier.fillMaxSize()) {
        // The same drawable resource is used for the placeholder and the error image, so a failed
        // load looks the same as one still in progress.
        val placeholder = painterResource(R.drawable.smartify_logo)
        val error = painterResource(R.drawable.smartify_logo)
        AsyncImage(
            model = logo,
            contentDescription = null,
            modifier = Modifier.fillMaxSize(),
            placeholder = placeholder,
            error = error,
            contentScale = ContentScale.Crop
        )
        // It is drawn after the image in the Box, so it appears on top of it.
        SeriesTvScreen(title, Modifier.align(Alignment.TopStart).padding(8.dp))
    }
}
