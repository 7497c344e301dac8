package app.livetv2

import java.util.concurrent.atomic.AtomicReference
import org.videolan.libvlc.LibVLC
import org.videolan.libvlc.MediaPlayer

class PlayerDisposableEffect(
    val mediaPlayer: MediaPlayer,
    val libVlc: LibVLC,
    val scope: oe.g0_2,
    val positionState: d1.e2_2<Long>,
    val durationState: d1.e2_2<Long>,
    val volumeState: d1.e2_2<Int>,
    val trackState: d1.e2_2<Any?>,
    val bufferingState: d1.e2_2<Float>,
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
