package app.devices.callbacks;

import com.selnetia.smartifyiptvplayer.presentation.devices.DevicesActivity;

import kotlin.jvm.functions.Function0;

import rd.s_2;

/**
 * Callback that closes the given devices screen and returns s_2.a.
 */
public final class FinishDevicesActivity implements a_2 {
    public final DevicesActivity activity;

    public FinishDevicesActivity(DevicesActivity devicesActivity) {
        this.activity = devicesActivity;
    }

    @Override
    public final Object invoke() {
        this.activity.finish();
        return s_2.a;
    }
}
