/*
 * Draws the device-limit screen as a composable body. It stores the device list, the device-click
 * and refresh callbacks and the loading flag, and when invoked with a composer it calls
 * DeviceLimitScreenKt.DeviceLimitScreen with them. The second invoke argument is unboxed but its
 * value is not used, so a null one throws.
 */
package accounts;

import d1.l3_2;

import java.util.List;

public final class RefreshListAction implements kotlin.jvm.functions.Function2 {
    public final List devices;
    public final kotlin.jvm.functions.Function1 onDeviceClick;
    public final kotlin.jvm.functions.Function0 onRefresh;
    public final boolean isLoading;

    /**
     * Parameter order differs from the field order and from DeviceLimitScreen's.
     */
    public RefreshListAction(int changed, kotlin.jvm.functions.Function0 onRefresh, kotlin.jvm.functions.Function1 onDeviceClick, List devices, boolean isLoading) {
        // The leading changed argument is dropped; invoke supplies its own fixed value in its
        // place.
        this.devices = devices;
        this.onDeviceClick = onDeviceClick;
        this.onRefresh = onRefresh;
        this.isLoading = isLoading;
    }

    @Override
    public final Object invoke(Object param1, Object param2) {
        // A first argument that is not a d1.q_2 fails this cast before the screen is drawn.
        d1.q_2 composer = (d1.q_2) param1;
        ((Integer) param2).intValue();

        // The fixed l3_2.h(385) comes first here, ahead of the composer.
        DeviceLimitScreenKt.DeviceLimitScreen(
                l3_2.h(385),
                composer,
                onRefresh,
                onDeviceClick,
                devices,
                isLoading
        );
        return kotlin.Unit.INSTANCE;
    }
}
