/*
 * Wraps a call to PlayerScreen.showTrackSelectionDialog as a Function2 taking a Composer. It
 * replays the selected id, a list, a task object, confirm and dismiss callbacks, a visibility flag
 * and two further values captured at construction. Unlike the fixed-flag wrappers, it derives its
 * changed value from the stored $changed and passes the stored $default unchanged.
 */
package app.movies;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import java.util.List;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

public final class ChannelListAction implements Function2 {
    public final int $selectedTrackId;
    public final e2.d_2 $modifier;
    public final List $tracks;
    public final Object $currentTask;
    public final Function1 $onConfirm;
    public final Function0 $onDismiss;
    public final ee.q_2 $content;
    public final boolean $isVisible;
    public final int $changed;
    public final int $default;

    public ChannelListAction(int selectedTrackId, e2.d_2 modifier, List tracks, Object currentTask, Function1 onConfirm, Function0 onDismiss, ee.q_2 content, boolean isVisible, int changed, int defaults) {
        this.$selectedTrackId = selectedTrackId;
        this.$modifier = modifier;
        this.$tracks = tracks;
        this.$currentTask = currentTask;
        this.$onConfirm = onConfirm;
        this.$onDismiss = onDismiss;
        this.$content = content;
        this.$isVisible = isVisible;
        this.$changed = changed;
        this.$default = defaults;
    }

    @Override
    public final Object invoke(Object object, Object object2) {
        Composer composer = (Composer) object;
        // Or-ing in 1 sets the lowest bit first; for example, a stored $changed of 6 becomes 7
        // before updateChangedFlags.
        int changed = RecomposeScopeImplKt.updateChangedFlags(this.$changed | 1);
        // Only the changed flags are recomputed per call.
        PlayerScreen.showTrackSelectionDialog(this.$selectedTrackId, this.$modifier, this.$tracks, this.$currentTask, this.$onConfirm, this.$onDismiss, this.$content, this.$isVisible, composer, changed, this.$default);
        return Unit.INSTANCE;
    }

}
