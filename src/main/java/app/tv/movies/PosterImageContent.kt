/*
 * Shows a movie poster as a faint full-size backdrop, loaded with Coil from a resized URL and
 * falling back to the app logo.
 */
package app.tv.movies

import android.content.Context
import android.graphics.Bitmap
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import coil.compose.AsyncImage
import coil.request.CachePolicy
import coil.request.ImageRequest
import coil.size.Precision
import coil.size.Scale
import coil.transition.Transition
import com.selnetia.smartifyiptvplayer.R
import app.tv.series.withImageSize as replaceTmdbImageSize

@Composable
internal fun PosterImageContent(context: Context, url: String) {
    // Passes the URL through withImageSize with "w780", recomputed only when url changes.
    val cleanUrl = remember(url) { replaceTmdbImageSize(url, "w780") }
    val imageRequest = remember(cleanUrl) {
        // Built once per cleaned URL: a 1280x720 fill target with inexact precision, software
        // RGB_565 bitmaps, no transition, and only the disk cache, so repeat posters come from
        // disk rather than memory.
        ImageRequest.Builder(context = context)
            .data(cleanUrl)
            .size(1280, 720)
            .scale(Scale.FILL)
            .precision(Precision.INEXACT)
            .allowHardware(false)
            .bitmapConfig(Bitmap.Config.RGB_565)
            .transitionFactory(Transition.Factory.NONE)
            .memoryCachePolicy(CachePolicy.DISABLED)
            .diskCachePolicy(CachePolicy.ENABLED)
            .build()
    }
    // Drawn at 20% opacity and cropped to fill; the logo appears when loading fails or the data is
    // null.
    AsyncImage(
        model = imageRequest,
        contentDescription = null,
        modifier = Modifier
            .fillMaxSize()
            .alpha(0.2f),
        error = painterResource(R.drawable.smartify_logo),
        fallback = painterResource(R.drawable.smartify_logo),
        contentScale = ContentScale.Crop,
    )
}
