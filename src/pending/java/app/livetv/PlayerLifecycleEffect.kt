/*
 * A lifecycle effect with two variants, selected by which public constructor is used. Variant 0
 * builds a LiveTvLifecycleObserver from a coroutine scope, the boolean state and a FocusRequester,
 * and returns LifecycleObserverDisposable. Variant 1 builds one from an activity, media player and
 * the same state, and returns RemoveObserverHandle. Both variants add the observer to the owner's
 * lifecycle on invoke and pass it, along with the owner, to the returned result. The target and
 * mediaPlayer fields hold different types in each variant and are cast back inside invoke.
 */
package app.livetv

import androidx.compose.runtime.DisposableEffectResult
import androidx.compose.runtime.DisposableEffectScope
import androidx.compose.runtime.MutableState
import android.app.Activity
import app.series.ui.RemoveObserverHandle
import kotlinx.coroutines.CoroutineScope
import org.videolan.libvlc.MediaPlayer

class PlayerLifecycleEffect private constructor(
    private val kind: Int,
    private val lifecycleOwner: androidx.lifecycle.LifecycleOwner,
    private val stateHolder: MutableState<Boolean>,
    private val target: Any?,
    private val mediaPlayer: Any?
) : Function1<DisposableEffectScope, DisposableEffectResult> {

    constructor(
        lifecycleOwner: androidx.lifecycle.LifecycleOwner,
        scope: CoroutineScope,
        stateHolder: MutableState<Boolean>,
        playerController: androidx.compose.ui.focus.FocusRequester
    ) : this(0, lifecycleOwner, stateHolder, scope, playerController)

    constructor(
        lifecycleOwner: androidx.lifecycle.LifecycleOwner,
        activity: Activity,
        mediaPlayer: MediaPlayer,
        stateHolder: MutableState<Boolean>
    ) : this(1, lifecycleOwner, stateHolder, activity, mediaPlayer)

    override fun invoke(scope: DisposableEffectScope): DisposableEffectResult {
        if (kind == 0) {
            val coroutineScope = target as CoroutineScope
            // In variant 0 the mediaPlayer field holds the FocusRequester, not a player.
            val playerController = mediaPlayer as androidx.compose.ui.focus.FocusRequester
            val observer = LiveTvLifecycleObserver(coroutineScope, stateHolder, playerController)
            lifecycleOwner.lifecycle.addObserver(observer)
            return LifecycleObserverDisposable(lifecycleOwner, observer)
        }
        // Any kind other than 0 takes this path, so these fields must hold an Activity and a
        // MediaPlayer or the casts throw ClassCastException.
        val activity = target as Activity
        val mediaPlayerValue = mediaPlayer as MediaPlayer
        val observer = LiveTvLifecycleObserver(activity, mediaPlayerValue, stateHolder)
        lifecycleOwner.lifecycle.addObserver(observer)
        return RemoveObserverHandle(lifecycleOwner, observer)
    }
}
