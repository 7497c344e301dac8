/*
 * Returns an animated-content body that shows the image for a URL as a faint full-screen backdrop
 * at 15% opacity. The body loads the image through Coil and uses the app logo both as placeholder
 * and on error.
 */
package app.tv.series

import androidx.compose.ui.draw.alpha
import androidx.compose.ui.layout.ContentScale
import android.content.Context
import android.graphics.Bitmap
import androidx.compose.animation.AnimatedContentScope
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import coil.compose.AsyncImage
import coil.request.CachePolicy
import coil.request.ImageRequest
import coil.size.Precision
import coil.size.Scale
import com.selnetia.smartifyiptvplayer.R

fun ImageLoaderContent(context: Context): @Composable AnimatedContentScope.(String) -> Unit = { url ->
    val coilUrl = remember(url) {
        // Both remembers are keyed, so the rewritten URL and the request are rebuilt only when url
        // changes, not on every recomposition.
        withImageSize(url, "w780")
    }
    val imageRequest = remember(coilUrl) {
        ImageRequest.Builder(context).apply {
                data(coilUrl)
                size(1280, 720)
                scale(Scale.FILL)
                precision(Precision.INEXACT)
                allowHardware(false)
                // These are software bitmaps in RGB_565, which use two bytes per pixel instead of
                // the four of ARGB_8888 and have no alpha channel.
                bitmapConfig(Bitmap.Config.RGB_565)
                crossfade(false)
                // Each load skips the memory cache but can still be served from the disk cache.
                memoryCachePolicy(CachePolicy.DISABLED)
                diskCachePolicy(CachePolicy.ENABLED)
            }.build()
    }
    AsyncImage(
        model = imageRequest,
        contentDescription = null,
        modifier = Modifier.fillMaxSize().alpha(0.15f),
        placeholder = painterResource(R.drawable.smartify_logo),
        error = painterResource(R.drawable.smartify_logo),
        contentScale = ContentScale.Crop
    )
}
