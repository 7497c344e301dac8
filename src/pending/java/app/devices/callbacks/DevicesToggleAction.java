/*
 * Bundles two no-argument callbacks chosen by kind, each returning Unit.INSTANCE. Kind 0 hides the
 * devices activity's status toast, and any other kind flips a boolean MutableState.
 */
package app.devices.callbacks;

import com.selnetia.smartifyiptvplayer.presentation.devices.DevicesActivity;

import androidx.compose.runtime.MutableState;
import d1.u4_2;

import app.login.ResetPasswordScreenKt;

import app.ui.components.ToastState;

import kotlin.jvm.functions.Function0;

import kotlin.Unit;

public final class DevicesToggleAction implements a_2 {
    public final int kind;
    public final Object target;

    @Override
    public final Object invoke() {
        switch (this.kind) {
            case 0:
                // The new value is whatever ToastState.hide returns for the current toast, so the
                // hiding rule lives in that helper.
                u4_2 statusState = ((DevicesActivity) this.target).statusMessage;
                statusState.setValue(ToastState.hide((ToastState) statusState.getValue()));
                break;
            default:
                androidx.compose.runtime.MutableState mutableState = (androidx.compose.runtime.MutableState) this.target;
                // Reads through ResetPasswordScreenKt.getBooleanValue and writes back the
                // negation, so true becomes false and false becomes true.
                mutableState.setValue(Boolean.valueOf(!ResetPasswordScreenKt.getBooleanValue(mutableState)));
                break;
        }
        return Unit.INSTANCE;
    }

    /**
     * target must be a DevicesActivity for kind 0 and an androidx.compose.runtime.MutableState otherwise, or the cast in invoke
     * fails.
     */
    public DevicesToggleAction(Object obj, int i) {
        this.kind = i;
        this.target = obj;
    }
}
