/*
 * A no-argument callback with two kinds. Kind 0 opens PlaylistInputActivity from the management
 * screen unless that screen is busy. Any other kind reads a Boolean from a Compose state and
 * returns it, so callers get a value rather than Unit.
 */
package app.playlist.sync;

import android.content.Intent;

import com.selnetia.smartifyiptvplayer.presentation.playlist.PlaylistInputActivity;
import com.selnetia.smartifyiptvplayer.presentation.playlist.PlaylistManagementActivity;

import androidx.compose.runtime.MutableState;

public final class ManagementNavAction implements kotlin.jvm.functions.Function0 {
    public final int kind;
    public final Object target;

    public ManagementNavAction(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final Object invoke() {
        int kind = this.kind;
        Object target = this.target;
        switch (kind) {
            case 0:
                {
                    PlaylistManagementActivity activity = (PlaylistManagementActivity) target;
                    int defaultInt = PlaylistManagementActivity.DEFAULT_INT;
                    // While isBusy is true the call returns without navigating, so nothing new is
                    // opened on top of running work.
                    if (!activity.isBusy()) {
                        activity.startActivity(new Intent(activity, PlaylistInputActivity.class).addFlags(65536));
                        // Zero for both the enter and exit animations switches off the transition
                        // for this navigation.
                        activity.overridePendingTransition(0, 0);
                    }
                    return kotlin.Unit.INSTANCE;
                }
            default:
                {
                    // Returns the state's current Boolean; booleanValue unboxes it only to throw
                    // NullPointerException at once when the state holds null.
                    Boolean value = (Boolean) ((androidx.compose.runtime.MutableState) target).getValue();
                    value.booleanValue();
                    return value;
                }
        }
    }
}
