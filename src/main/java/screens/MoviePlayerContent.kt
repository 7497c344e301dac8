/*
 * Plays a network stream full screen with libVLC inside Compose. One LibVLC instance, built with
 * the given user agent, and one MediaPlayer are remembered for the composable's life. A url-keyed
 * effect loads and starts the media, and a Unit-keyed effect frees the player and the instance
 * when the composable leaves. The video surface is a VLCVideoLayout attached to the player once,
 * when the view is created.
 */
package screens

import android.net.Uri
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.dp
import androidx.compose.ui.viewinterop.AndroidView
import org.videolan.libvlc.LibVLC
import org.videolan.libvlc.Media
import org.videolan.libvlc.MediaPlayer
import org.videolan.libvlc.util.VLCVideoLayout

/** Plays [url] with libVLC on a full-screen surface, released when it leaves composition. */
@Composable
fun StreamPlayer(url: String, userAgent: String, title: String?) {
    val context = LocalContext.current
    // The user agent is a libVLC option of this remembered instance, so a later userAgent value
    // for the same composable is not applied.
    val libVlc = remember { LibVLC(context, listOf("--http-user-agent=$userAgent")) }
    val player = remember { MediaPlayer(libVlc) }
    // Keyed on url: a new url disposes this effect, which stops the player, then sets and plays
    // the new media on the same player.
    DisposableEffect(url) {
        val media = Media(libVlc, Uri.parse(url))
        player.setMedia(media)
        media.release()
        player.play()
        // Leaving composition disposes the release effect below first, so a released player is
        // not stopped.
        onDispose { if (!player.isReleased) player.stop() }
    }
    // Keyed on Unit, so this runs only once the composable leaves composition, not on a url
    // change.
    DisposableEffect(Unit) {
        onDispose {
            player.detachViews()
            player.release()
            libVlc.release()
        }
    }
    Box(modifier = Modifier.fillMaxSize().background(Color.Black)) {
        AndroidView(
            factory = { VLCVideoLayout(it).also { layout -> player.attachViews(layout, null, false, false) } },
            modifier = Modifier.fillMaxSize()
        )
        if (title != null) {
            Text(title, color = Color.White, modifier = Modifier.align(Alignment.TopStart).padding(24.dp))
        }
    }
}
