/*
 * Binds a device-management item to a one-argument callback, so the callback can be triggered
 * later as a no-argument action such as a click handler.
 */
package app.actions;

import com.selnetia.core_data.api.internal.login.DeviceManageItem;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

import kotlin.Unit;

public final class ItemClickAction implements Function0 {
    public final Function1 coroutine;
    public final DeviceManageItem device;

    public ItemClickAction(Function1 function1, DeviceManageItem device) {
        this.coroutine = function1;
        this.device = device;
    }

    @Override
    public final Object invoke() {
        // The callback's own result is dropped, so callers always get Unit.
        this.coroutine.invoke(this.device);
        return Unit.INSTANCE;
    }
}
