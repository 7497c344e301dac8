/*
 * Draws one device row as a composable body: invoked with a composer and a boxed Integer, it
 * unboxes the Integer without using its value, so a null one throws, and calls
 * DeviceLimitScreenKt.DeviceItem with the stored device, click handler, selected flag and
 * scopeRef, ending with l3_2.h(1).
 */
package accounts;

import com.selnetia.core_data.api.internal.login.DeviceSummary;

import d1.l3_2;

public final class DeviceRemoveAction implements kotlin.jvm.functions.Function2 {
    public final DeviceSummary device;
    public final kotlin.jvm.functions.Function0 onClick;
    public final boolean selected;
    public final r1.j scopeRef;

    /**
     * The changed argument is accepted but not stored; invoke passes its own fixed value.
     */
    public DeviceRemoveAction(DeviceSummary device, kotlin.jvm.functions.Function0 onClick, boolean selected, r1.j scopeRef, int changed) {
        this.device = device;
        this.onClick = onClick;
        this.selected = selected;
        this.scopeRef = scopeRef;
    }

    @Override
    public final Object invoke(Object param1, Object param2) {
        d1.q_2 composer = (d1.q_2) param1;
        ((Integer) param2).intValue();

        DeviceLimitScreenKt.DeviceItem(
                device, onClick, selected, scopeRef,
                composer,
                l3_2.h(1)
        );
        return kotlin.Unit.INSTANCE;
    }
}
