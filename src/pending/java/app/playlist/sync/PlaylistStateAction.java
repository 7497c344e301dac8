/*
 * Kind 0 hides the toast in the management activity's resultState by replacing it with
 * ToastState.hide applied to its current value; any other kind sets a Boolean Compose state to
 * true.
 */
package app.playlist.sync;

import com.selnetia.smartifyiptvplayer.presentation.playlist.PlaylistManagementActivity;

import androidx.compose.runtime.MutableState;
import d1.u4_2;

import app.ui.components.ToastState;

public final class PlaylistStateAction implements kotlin.jvm.functions.Function0<kotlin.Unit> {
    /**
     * Decides how target is cast: kind 0 needs a PlaylistManagementActivity, and other kinds need
     * a MutableState.
     */
    public final int kind;
    public final Object target;

    public PlaylistStateAction(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final kotlin.Unit invoke() {
        switch (kind) {
            case 0:
                {
                    // resultState must hold a ToastState, or the cast on the next line fails.
                    u4_2 resultState = ((PlaylistManagementActivity) target).resultState;
                    resultState.setValue(ToastState.hide((ToastState) resultState.getValue()));
                    return kotlin.Unit.INSTANCE;
                }
            default:
                ((androidx.compose.runtime.MutableState) target).setValue(Boolean.TRUE);
                return kotlin.Unit.INSTANCE;
        }
    }
}
