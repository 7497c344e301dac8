/*
 * Runs a resumable two-state routine that waits on localLock.b(this) and then tears down a LibVLC
 * playback setup before handing scope to oe.h0_2.b. On first entry it copies the constructor
 * values into the active* fields, so a resumed call can reload them after suspension. Teardown
 * goes in order: stop, detach views, release the player, clear and release the referenced Media,
 * then release LibVLC. localLock.c(null) sits in finally and runs after all steps.
 */
package app.livetv2

import java.util.concurrent.atomic.AtomicReference
import org.videolan.libvlc.LibVLC
import org.videolan.libvlc.Media
import org.videolan.libvlc.MediaPlayer

@xd.e_2(c = "com.selnetia.feature_tv.presentation.livetv.VlcPlayerViewKt\$VlcPlayerView\$2\$1\$1\$2", f = "VlcPlayerView.kt", l = [1023], m = "invokeSuspend")
class ReleasePlayerCoroutine(
    @JvmField val lock: xe.a_2,
    @JvmField val scope: kotlinx.coroutines.CoroutineScope,
    @JvmField val player: MediaPlayer,
    @JvmField val mediaReference: AtomicReference<Media>,
    @JvmField val vlc: LibVLC,
    completion: vd.d_2<in ReleasePlayerCoroutine>?
) : xd.i_2(2, completion as vd.d_2<Any?>?), Function2<Any?, Any?, Any?> {
    @JvmField
    var activeLock: xe.a_2? = null
    @JvmField
    var activePlayer: MediaPlayer? = null
    @JvmField
    var activeMedia: AtomicReference<Media>? = null
    @JvmField
    var activeVlc: LibVLC? = null
    /**
     * 0 means not started and 1 means waiting on localLock.b; any other value makes invokeSuspend
     * throw.
     */
    @JvmField
    var label = 0

    /**
     * Builds a fresh instance from the same lock, scope, player, reference and vlc; value is not
     * used.
     */
    override fun create(value: Any?, completion: vd.d_2<*>): vd.d_2<Unit> {
        val reference = this.mediaReference
        val vlcInstance = this.vlc
        return ReleasePlayerCoroutine(lock, scope, player, reference, vlcInstance, completion as vd.d_2<ReleasePlayerCoroutine>) as vd.d_2<Unit>
    }

    override fun invoke(p1: Any?, p2: Any?): Any? {
        return (create(p1 as kotlinx.coroutines.CoroutineScope, p2 as vd.d_2<*>) as ReleasePlayerCoroutine).invokeSuspend(Unit)
    }

    public override fun invokeSuspend(result: Any?): Any? {
        val suspended = wd.a_2.COROUTINE_SUSPENDED
        val localVlc: LibVLC
        val localRef: AtomicReference<Media>
        val localPlayer: MediaPlayer
        val localLock: xe.a_2
        if (this.label != 0) {
            if (this.label != 1) {
                throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
            }
            // Resume path: the !! reads cannot fail here, because label becomes 1 only after all
            // four fields are stored below.
            localVlc = this.activeVlc!!
            localRef = this.activeMedia!!
            localPlayer = this.activePlayer!!
            localLock = this.activeLock!!
            rd.n_2.b(result)
        } else {
            rd.n_2.b(result)
            localLock = lock
            this.activeLock = localLock
            localPlayer = player
            this.activePlayer = localPlayer
            localRef = mediaReference
            this.activeMedia = localRef
            localVlc = vlc
            this.activeVlc = localVlc
            this.label = 1
            // label is already 1 at this point, so a resume after suspension enters the restore
            // branch above.
            if (localLock.b(this) == suspended) {
                return suspended
            }
        }
        // Each release step is attempted on its own; failures are ignored.
        try {
            try {
                localPlayer.stop()
            } catch (e: Exception) {
            }
            try {
                localPlayer.detachViews()
            } catch (e: Exception) {
            }
            try {
                localPlayer.release()
            } catch (e: Exception) {
            }
            try {
                // getAndSet(null) empties the reference before releasing, so this path releases a
                // given Media at most once; an empty reference is skipped.
                val andSet = localRef.getAndSet(null)
                andSet?.release()
            } catch (e: Exception) {
            }
            try {
                localVlc.release()
            } catch (e: Exception) {
            }
        } finally {
            localLock.c(null)
        }
        oe.h0_2.b(scope, null)
        return Unit
    }
}
