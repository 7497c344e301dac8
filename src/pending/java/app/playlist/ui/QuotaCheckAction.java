/*
 * Action that checks a PlaylistQuota against the current list size. If a quota is set and
 * isReached for that size, reachedState is set to true; otherwise the fallback a_2 action runs.
 */
package app.playlist.ui;

import com.selnetia.core_data.repository.playlist.PlaylistQuota;

import androidx.compose.runtime.MutableState;
import kotlin.jvm.functions.Function0;
import java.util.List;
import kotlin.Unit;

public final class QuotaCheckAction implements a_2 {
    public final a_2 fallbackAction;
    public final androidx.compose.runtime.MutableState quotaState;
    public final androidx.compose.runtime.MutableState reachedState;
    public final androidx.compose.runtime.MutableState listState;

    /**
     * Constructor order is fallback, quota, list, reached, which differs from field order; the
     * third state passed in becomes the reached flag.
     */
    public QuotaCheckAction(final a_2 function0, final androidx.compose.runtime.MutableState state, final androidx.compose.runtime.MutableState state2, final androidx.compose.runtime.MutableState state3) {
        this.fallbackAction = function0;
        this.quotaState = state;
        this.listState = state2;
        this.reachedState = state3;
    }

    @Override
    public final Object invoke() {
        final PlaylistQuota quota = (PlaylistQuota) quotaState.getValue();
        // A null quota sends control to the fallback. The list state is read only when a quota is
        // present, and then it must hold a non-null List.
        if (quota != null && quota.isReached(((List) this.listState.getValue()).size())) {
            reachedState.setValue(Boolean.TRUE);
        } else {
            fallbackAction.invoke();
        }
        return Unit.INSTANCE;
    }
}
