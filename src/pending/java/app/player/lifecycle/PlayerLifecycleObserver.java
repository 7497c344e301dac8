/*
 * Lifecycle observer with two roles chosen by actionId. Id 0 registers a result callback with its
 * contract on ON_START and delivers any pending result, drops the callback on ON_STOP and
 * unregisters the key on ON_DESTROY. Any other id drives a libVLC MediaPlayer. It pauses on
 * ON_PAUSE unless in picture-in-picture, reattaches the video layout and plays on ON_RESUME, and
 * tears down the player and LibVLC on ON_DESTROY. The four Object fields take a different meaning
 * in each branch.
 */
package app.player.lifecycle;

import android.app.Activity;
import android.os.Bundle;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.lifecycle.LifecycleOwner;

import app.livetv.actions.ResultCallback;

import compat.BundleHelper;

import contracts.ResultContract;

import org.videolan.libvlc.LibVLC;
import org.videolan.libvlc.MediaPlayer;
import org.videolan.libvlc.util.VLCVideoLayout;

import java.util.LinkedHashMap;
import java.util.Map;

import androidx.compose.runtime.MutableState;

public final class PlayerLifecycleObserver implements LifecycleEventObserver {
    public final int actionId;
    /**
     * Id 0: the ResultRegistry. Other ids: the Activity, which may be null.
     */
    public final Object $this_DisposableEffect;
    /**
     * Id 0: the String key. Other ids: the MediaPlayer.
     */
    public final Object $key;
    /**
     * Id 0: the ResultCallback. Other ids: the LibVLC instance.
     */
    public final Object $callback;
    /**
     * Id 0: the ResultContract. Other ids: a MutableState holding the VLCVideoLayout or null.
     */
    public final Object $registry;

    public PlayerLifecycleObserver(Object target, Object key, Object callback, Object registry, int actionId) {
        this.actionId = actionId;
        this.$this_DisposableEffect = target;
        this.$key = key;
        this.$callback = callback;
        this.$registry = registry;
    }

    @Override
    public final void onStateChanged(LifecycleOwner source, Lifecycle.Event event) {
        switch (this.actionId) {
            case 0:
                ResultRegistry resultRegistry = (ResultRegistry) this.$this_DisposableEffect;
                String key = (String) this.$key;
                ResultCallback resultCallback = (ResultCallback) this.$callback;
                ResultContract resultContract = (ResultContract) this.$registry;
                if (Lifecycle.Event.ON_START == event) {
                    Map map = resultRegistry.callbacks;
                    Bundle bundle = resultRegistry.savedState;
                    LinkedHashMap linkedHashMap = resultRegistry.pendingResults;
                    // The callback is registered before any pending result is delivered. Another
                    // ON_START with the same key replaces the entry in the map.
                    map.put(key, new ResultRegistry.CallbackAndContract(resultCallback, resultContract));
                    // In-memory results are passed to the callback as they are, without going
                    // through the contract. Removing the entry first means each one is delivered
                    // once.
                    if (linkedHashMap.containsKey(key)) {
                        Object pending = linkedHashMap.get(key);
                        linkedHashMap.remove(key);
                        resultCallback.onResult(pending);
                    }
                    // A result kept in the saved Bundle is removed, then parsed by the contract and
                    // delivered. This can fire on the same ON_START as an in-memory result.
                    PendingResult pendingResult = (PendingResult) BundleHelper.getParcelable(key, bundle);
                    if (pendingResult != null) {
                        bundle.remove(key);
                        resultCallback.onResult(resultContract.parseResult(pendingResult.resultCode, pendingResult.data));
                        return;
                    }
                    return;
                }
                if (Lifecycle.Event.ON_STOP == event) {
                    // Only the callback entry is removed here; the key itself is released only on
                    // ON_DESTROY through unregister.
                    resultRegistry.callbacks.remove(key);
                    return;
                } else {
                    if (Lifecycle.Event.ON_DESTROY == event) {
                        resultRegistry.unregister(key);
                        return;
                    }
                    return;
                }
            default:
                Activity activity = (Activity) this.$this_DisposableEffect;
                MediaPlayer mediaPlayer = (MediaPlayer) this.$key;
                LibVLC libVLC = (LibVLC) this.$callback;
                MutableState mutableState = (MutableState) this.$registry;
                try {
                    // ON_PAUSE breaks out to the pause call after the switch, ON_RESUME and
                    // ON_DESTROY return from inside it, and every other event is ignored.
                    switch (event) {
                        case ON_PAUSE:
                            // Playback continues while the activity is in picture-in-picture
                            if (activity != null && activity.isInPictureInPictureMode()) {
                                return;
                            }
                            // Also reached when activity is null, so the player is paused in that
                            // case too.
                            break;
                        case ON_RESUME:
                            VLCVideoLayout videoLayout = (VLCVideoLayout) mutableState.getValue();
                            if (videoLayout != null) {
                                try {
                                    // The layout is read from state on each resume, and the views
                                    // are detached and reattached to it. A failure is printed and
                                    // playback is still attempted.
                                    mediaPlayer.detachViews();
                                    mediaPlayer.attachViews(videoLayout, null, false, false);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                            try {
                                // Any Throwable from play is swallowed.
                                mediaPlayer.play();
                            } catch (Throwable ignored) {
                            }
                            return;
                        case ON_DESTROY:
                            // Teardown runs in a fixed order: listener removal, stop, view detach,
                            // player release, then LibVLC release. Each step has its own try, so
                            // one failure does not skip the rest.
                            try {
                                mediaPlayer.setEventListener(null);
                            } catch (Throwable ignored) {
                            }
                            try {
                                mediaPlayer.stop();
                            } catch (Throwable ignored) {
                            }
                            try {
                                mediaPlayer.detachViews();
                            } catch (Throwable ignored) {
                            }
                            try {
                                mediaPlayer.release();
                            } catch (Throwable ignored) {
                            }
                            try {
                                libVLC.release();
                            } catch (Throwable ignored) {
                            }
                            return;
                        default:
                            return;
                    }
                } catch (Exception e) {
                    // Catches Exceptions thrown inside the switch, such as a failed cast of the
                    // layout state. The pause below is then skipped.
                    e.printStackTrace();
                    return;
                }
                try {
                    // Reached only for ON_PAUSE outside picture-in-picture; any failure is
                    // ignored.
                    mediaPlayer.pause();
                } catch (Throwable ignored) {
                }
                return;
        }
    }
}
