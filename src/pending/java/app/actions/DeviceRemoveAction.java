/*
 * Holds one DeviceManageItem, a boolean and a remove callback, and on invoke draws that device's
 * row through DevicesScreen.DeviceItem with the composer it receives. The last argument is the
 * value of CollectionFactory.key(433), whatever the caller passes. The second invoke argument is
 * never read, and the constructor's int is not kept.
 */
package app.actions;

import com.selnetia.core_data.api.internal.login.DeviceManageItem;

import compose.CollectionFactory;
import androidx.compose.runtime.Composer;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

import kotlin.Unit;

/**
 * Renders DeviceItem for one device and passes the remove callback through unchanged.
 */
public final class DeviceRemoveAction implements Function2 {
    public final DeviceManageItem device;
    public final boolean container;
    public final Function1 onRemove;

    public DeviceRemoveAction(DeviceManageItem device, boolean container, Function1 function1, int i) {
        this.device = device;
        this.container = container;
        this.onRemove = function1;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        // Computed on every call from the same fixed argument, not taken from the caller.
        int coroutine = CollectionFactory.key(433);
        DevicesScreen.DeviceItem(this.device, this.container, this.onRemove, (Composer) obj, coroutine);
        return Unit.INSTANCE;
    }
}
