/*
 * Wraps a single DevicesActivity as a no-argument callback. It does what DevicesSwitchAction does
 * for kind 0, but the field is typed, so no cast from Object can fail.
 */
package app.devices.callbacks;

import com.selnetia.smartifyiptvplayer.presentation.devices.DevicesActivity;

import kotlin.jvm.functions.Function0;

import kotlin.Unit;

/**
 * Callback that closes the given devices screen and returns Unit.INSTANCE.
 */
public final class FinishDevicesActivity implements a_2 {
    public final DevicesActivity activity;

    public FinishDevicesActivity(DevicesActivity devicesActivity) {
        this.activity = devicesActivity;
    }

    @Override
    public final Object invoke() {
        this.activity.finish();
        return Unit.INSTANCE;
    }
}
