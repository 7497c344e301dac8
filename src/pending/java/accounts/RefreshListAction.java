package accounts;

import d1.l3_2;

import java.util.List;

public final class RefreshListAction implements ee.p_2 {
    public final List devices;
    public final ee.l_2 onDeviceClick;
    public final ee.a_2 onRefresh;
    public final boolean isLoading;

    /**
     * Parameter order differs from the field order and from DeviceLimitScreen's.
     */
    public RefreshListAction(int changed, ee.a_2 onRefresh, ee.l_2 onDeviceClick, List devices, boolean isLoading) {
        this.devices = devices;
        this.onDeviceClick = onDeviceClick;
        this.onRefresh = onRefresh;
        this.isLoading = isLoading;
    }

    @Override
    public final Object invoke(Object param1, Object param2) {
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
        return rd.s_2.a;
    }
}
