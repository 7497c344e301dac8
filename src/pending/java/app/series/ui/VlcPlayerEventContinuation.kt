/*
 * Handles one MediaPlayer event as a coroutine body. It forwards the event's effect to callbacks
 * held in Compose MutableState holders: a PlaybackState, a playing flag, an end signal, or the
 * current time and length. For two event types it also reports the audio and spu tracks. Each
 * callback is read from .value when the event is handled, so whatever callback a holder contains
 * at that moment is the one invoked. create copies every field into a fresh instance bound to the
 * given completion. invoke runs that copy's invokeSuspend directly.
 */
package app.series.ui

import app.livetv2.PlaybackState

import org.videolan.libvlc.MediaPlayer

@xd.e_2(c = "com.selnetia.feature_mobile.presentation.series.SeriesPlayerScreenKt\$VlcPlayerView\$1\$1\$1\$1", f = "SeriesPlayerScreen.kt", l = [], m = "invokeSuspend")
@Suppress("UNCHECKED_CAST")
class VlcPlayerEventContinuation(
    @JvmField val event: MediaPlayer.Event,
    @JvmField val startTime: Long,
    @JvmField val player: MediaPlayer,
    @JvmField val playerStateHolder: androidx.compose.runtime.MutableState<*>,
    @JvmField val playingHolder: androidx.compose.runtime.MutableState<*>,
    @JvmField val seekedFlag: androidx.compose.runtime.MutableState<Boolean>,
    @JvmField val positionCallback: androidx.compose.runtime.MutableState<*>,
    @JvmField val endCallback: androidx.compose.runtime.MutableState<*>,
    @JvmField val tracksCallback: androidx.compose.runtime.MutableState<*>,
    completion: vd.d_2<Any?>?
) : xd.i_2(2, completion), Function2<Any?, Any?, Any?> {

    /**
     * value is ignored, and only completion differs between the copy and this instance.
     */
    override fun create(value: Any?, completion: vd.d_2<*>): vd.d_2<Unit> {
        val endCallback = this.endCallback
        val tracksCallback = this.tracksCallback
        return VlcPlayerEventContinuation(
            event, startTime, player, this.playerStateHolder, playingHolder, seekedFlag,
            positionCallback, endCallback, tracksCallback, completion as vd.d_2<Any?>
        ) as vd.d_2<Unit>
    }

    override fun invoke(p1: Any?, p2: Any?): Any? {
        // p1 must be a CoroutineScope and p2 a vd.d_2, or the casts throw. The scope itself is
        // discarded by create.
        return (create(p1 as kotlinx.coroutines.CoroutineScope, p2 as vd.d_2<*>) as VlcPlayerEventContinuation).invokeSuspend(Unit)
    }

    public override fun invokeSuspend(result: Any?): Any? {
        val seekedFlag = this.seekedFlag
        val event = this.event
        rd.n_2.b(result)
        try {
            val type = event.type
            val playerState = this.playerStateHolder
            val player = this.player
            // Type 274 is handled apart from the when. It reports PLAYING only when voutCount is
            // above 0.
            if (type != 274) {
                val playingHolder = this.playingHolder
                when (type) {
                    258 -> (playerState.value as Function1<Any?, *>).invoke(PlaybackState.LOADING)
                    259 -> {
                        // A buffering value of 100.0 or more reports PLAYING, and a lower value,
                        // such as 45.0, reports LOADING.
                        if (event.buffering >= 100.0f) {
                            (playerState.value as Function1<Any?, *>).invoke(PlaybackState.PLAYING)
                        } else {
                            (playerState.value as Function1<Any?, *>).invoke(PlaybackState.LOADING)
                        }
                    }
                    260 -> {
                        (playerState.value as Function1<Any?, *>).invoke(PlaybackState.PLAYING)
                        (playingHolder.value as Function1<Any?, *>).invoke(true)
                        // Seek to the resume position only once
                        if (!seekedFlag.value) {
                            val startTime = this.startTime
                            // With startTime 0 or below, no seek happens and seekedFlag stays
                            // false. seekedFlag is a shared holder, so later instances still skip
                            // the seek once it is set.
                            if (startTime > 0L) {
                                player.setTime(startTime)
                                seekedFlag.value = true
                            }
                        }
                    }
                    261 -> (playingHolder.value as Function1<Any?, *>).invoke(false)
                    262 -> (playingHolder.value as Function1<Any?, *>).invoke(false)
                    // The playing flag is set to false before the end callback runs, so the
                    // callback sees playback as stopped.
                    265 -> {
                        (playingHolder.value as Function1<Any?, *>).invoke(false)
                        (endCallback.value as Function0<*>).invoke()
                    }
                    266 -> (playerState.value as Function1<Any?, *>).invoke(PlaybackState.ERROR)
                    267 -> {
                        // Time and length are read from the player when the event is handled, not
                        // taken from the event.
                        val onPosition = positionCallback.value as Function2<Any?, Any?, *>
                        val time = player.time
                        val length = player.length
                        onPosition.invoke(time, length)
                    }
                    else -> {}
                }
            } else {
                if (event.voutCount > 0) {
                    (playerState.value as Function1<Any?, *>).invoke(PlaybackState.PLAYING)
                }
            }
            val eventType = event.type
            // Tracks are reported after the state updates above, for types 260 and 274 only.
            if (eventType == 260 || eventType == 274) {
                val onTracks = tracksCallback.value as Function5<Any?, Any?, Any?, Any?, Any?, *>
                val audioTracks = player.audioTracks
                // A null track array becomes an empty list, so the callback never gets null lists.
                // A non-null array is passed through sd.l_2.z.
                val audioList = if (audioTracks != null) sd.l_2.z(audioTracks) else emptyList<Any?>()
                val spuTracks = player.spuTracks
                val spuList = if (spuTracks != null) sd.l_2.z(spuTracks) else emptyList<Any?>()
                val audioTrack = player.audioTrack
                val spuTrack = player.spuTrack
                onTracks.invoke(audioList, spuList, audioTrack, spuTrack, this.player)
            }
        } catch (e: Exception) {
            // Any Exception, including a ClassCastException from a holder with an unexpected
            // callback type, stops the remaining steps, is printed, and the method still returns
            // Unit.
            e.printStackTrace()
        }
        return Unit
    }
}
