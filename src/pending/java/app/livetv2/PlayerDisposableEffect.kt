/*
 * Turns ten captured values (the VLC player, the LibVLC instance, a coroutine scope, five state
 * holders, the lifecycle holder and a shared reference) into a VlcPlayerDisposable. The
 * effectScope argument is never read, so each result depends only on these fields.
 */
package app.livetv2

import java.util.concurrent.atomic.AtomicReference
import org.videolan.libvlc.LibVLC
import org.videolan.libvlc.MediaPlayer

/**
 * Fields are passed on in declaration order, so reordering them here or in VlcPlayerDisposable
 * means the two lists must be kept aligned.
 */
class PlayerDisposableEffect(
    val mediaPlayer: MediaPlayer,
    val libVlc: LibVLC,
    val scope: kotlinx.coroutines.CoroutineScope,
    val positionState: androidx.compose.runtime.MutableState<Long>,
    val durationState: androidx.compose.runtime.MutableState<Long>,
    val volumeState: androidx.compose.runtime.MutableState<Int>,
    val trackState: androidx.compose.runtime.MutableState<Any?>,
    val bufferingState: androidx.compose.runtime.MutableState<Float>,
    val lifecycleHolder: xe.a_2,
    val playerRef: AtomicReference<Any?>) : Function1<d1.c1_2, VlcPlayerDisposable> {
    /**
     * Each call returns a new VlcPlayerDisposable, yet all of them share the single mediaPlayer,
     * libVlc and playerRef held by this instance.
     */
    override operator fun invoke(effectScope: d1.c1_2) = VlcPlayerDisposable(
        mediaPlayer,
        libVlc,
        scope,
        positionState,
        durationState,
        volumeState,
        trackState,
        bufferingState,
        lifecycleHolder,
        playerRef
    )
}
