/*
 * Lifecycle observer that finishes its context's activity as soon as the observed owner stops;
 * every other event is ignored.
 */
package app.livetv2;

import android.app.Activity;
import android.content.Context;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.lifecycle.LifecycleOwner;

public final class ActivityFinishObserver implements LifecycleEventObserver {
    public final Context context;

    public ActivityFinishObserver(Context context) {
        this.context = context;
    }

    @Override
    public final void onStateChanged(LifecycleOwner lifecycleOwner, Lifecycle.Event event) {
        if (event == Lifecycle.Event.ON_STOP) {
            Context context = this.context;
            Activity activity = null;
            // A context that is not an Activity, such as an application context, leaves activity
            // null, so the stop event then does nothing.
            if (context instanceof Activity) {
                activity = (Activity) context;
            }
            if (activity != null) {
                activity.finish();
            }
        }
    }
}
