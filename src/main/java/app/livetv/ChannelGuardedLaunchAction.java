/*
 * Toggles a channel's favorite status, but only when a channel is loaded and a selection id is
 * set. When both hold, it passes the scope, context and shared states on to toggleFavorite with a
 * NoOpAction; otherwise invoking it does nothing.
 */
package app.livetv;

import android.content.Context;

import com.selnetia.core_data.repository.playlist.ChannelItem;

public final class ChannelGuardedLaunchAction implements kotlin.jvm.functions.Function0<kotlin.Unit> {

    public final kotlinx.coroutines.CoroutineScope scope;

    public final androidx.compose.runtime.MutableState channelState;

    public final androidx.compose.runtime.MutableState selectedIdState;

    public final Context context;

    public final androidx.compose.runtime.MutableState statusState;

    public ChannelGuardedLaunchAction(kotlinx.coroutines.CoroutineScope scope, androidx.compose.runtime.MutableState channelState, androidx.compose.runtime.MutableState selectedIdState, Context context, androidx.compose.runtime.MutableState statusState) {
        this.scope = scope;
        this.channelState = channelState;
        this.selectedIdState = selectedIdState;
        this.context = context;
        this.statusState = statusState;
    }

    @Override
    public final kotlin.Unit invoke() {
        // -1 marks "no selection", and both checks must pass. A null channel or an id of -1 skips
        // the call. The id state must hold a Number, or the cast throws.
        if (((ChannelItem) this.channelState.getValue()) != null && ((Number) this.selectedIdState.getValue()).intValue() != -1) {
            // The same id state is handed over as a MutableIntState, so the caller has to
            // construct it as that type.
            app.livetv2.FavoriteToggleKt.toggleFavorite(new app.livetv.actions.NoOpAction(), this.scope, this.context, this.channelState, (androidx.compose.runtime.MutableIntState) this.selectedIdState, this.statusState);
        }
        return kotlin.Unit.INSTANCE;
    }
}
