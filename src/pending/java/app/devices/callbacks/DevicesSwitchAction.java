/*
 * Bundles three no-argument callbacks in one class, chosen by kind when it is built. Kind 0
 * finishes the devices activity, kind 1 calls H on the stored object, and any other kind sets a
 * MutableState to false. Each call returns Unit.INSTANCE.
 */
package app.devices.callbacks;

import com.selnetia.smartifyiptvplayer.presentation.devices.DevicesActivity;

import androidx.compose.runtime.MutableState;
import d1.t3_2;

import kotlin.jvm.functions.Function0;

import kotlin.Unit;

public final class DevicesSwitchAction implements a_2 {
    public final int kind;
    public final Object target;

    @Override
    public final Object invoke() {
        switch (this.kind) {
            case 0:
                ((DevicesActivity) this.target).finish();
                break;
            case 1:
                ((t3_2) this.target).H();
                break;
            default:
                ((androidx.compose.runtime.MutableState) this.target).setValue(Boolean.FALSE);
                break;
        }
        return Unit.INSTANCE;
    }

    /**
     * The target must match what kind expects, because invoke casts it without checking.
     */
    public DevicesSwitchAction(Object obj, int i) {
        this.kind = i;
        this.target = obj;
    }
}
