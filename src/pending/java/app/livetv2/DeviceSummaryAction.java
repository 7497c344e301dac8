/*
 * No-argument action whose meaning depends on kind. Kind 0 launches a PreviewPaneScrollCoroutine
 * in the scope held by first. Any other kind delivers a pending DeviceSummary to a callback. first
 * and second are untyped, so they must match the kind the caller chose.
 */
package app.livetv2;

import com.selnetia.core_data.api.internal.login.DeviceSummary;
import app.pager.m0_2;
import androidx.compose.runtime.MutableState;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineScope;
import kotlin.Unit;

public final class DeviceSummaryAction implements a_2 {
    public final int kind;
    public final Object first;
    public final Object second;

    public DeviceSummaryAction(int kind, Object first, Object second) {
        this.kind = kind;
        this.first = first;
        this.second = second;
    }

    @Override
    public final Object invoke() {
        switch (kind) {
            case 0:
                // launch does not wait for the coroutine, so invoke returns Unit without waiting
                // for the coroutine to finish.
                BuildersKt.launch((g0_2) first, kotlin.coroutines.EmptyCoroutineContext.INSTANCE, kotlinx.coroutines.CoroutineStart.DEFAULT, new PreviewPaneScrollCoroutine((m0_2) second, null));
                return Unit.INSTANCE;
            default:
                // Hands the pending device on, then clears it
                androidx.compose.runtime.MutableState pending = (androidx.compose.runtime.MutableState) first;
                l_2 onSelect = (l_2) second;
                DeviceSummary device = (DeviceSummary) pending.getValue();
                if (device != null) {
                    onSelect.invoke(device);
                }
                // Clearing happens even when nothing was pending, so repeated calls deliver each
                // stored device at most once.
                pending.setValue(null);
                return Unit.INSTANCE;
        }
    }
}
