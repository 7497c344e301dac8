/*
 * One Function0 with four behaviours, chosen by kind. Kind 0 returns the current music-stream
 * volume passed through d1.w4_2.j. Kind 1 finishes the context if it is an Activity. Kind 2 clears
 * a PlaylistManagementActivity's pending error. Any other kind passes the target to w1.e0_2.a.
 * Only kind 0 returns something other than Unit.
 */
package app.livetv;

import android.app.Activity;
import android.content.Context;
import android.media.AudioManager;

import com.selnetia.smartifyiptvplayer.presentation.playlist.PlaylistManagementActivity;

public final class MultiActionRunner implements kotlin.jvm.functions.Function0 {

    public final int kind;
    public final Object target;

    public MultiActionRunner(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final Object invoke() {
        int kind = this.kind;
        Object target = this.target;
        switch (kind) {
            case 0:
                // Stream 3 is AudioManager.STREAM_MUSIC.
                return d1.w4_2.j(((AudioManager) target).getStreamVolume(3));
            case 1:
                Context context = (Context) target;
                // A context that is not an Activity, such as an application context, is skipped
                // without error.
                Activity activity = context instanceof Activity ? (Activity) context : null;
                if (activity != null) {
                    activity.finish();
                }
                return kotlin.Unit.INSTANCE;
            case 2:
                ((PlaylistManagementActivity) target).pendingError.setValue(null);
                return kotlin.Unit.INSTANCE;
            default:
                w1.e0_2.a((w1.e0_2) target);
                return kotlin.Unit.INSTANCE;
        }
    }
}
