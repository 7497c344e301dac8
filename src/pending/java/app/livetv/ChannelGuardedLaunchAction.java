package app.livetv;

import android.content.Context;

import com.selnetia.core_data.repository.playlist.ChannelItem;

/**
 * Starts ToggleFavoriteEffect only when a channel is set and a selected id other than -1 is
 * present.
 */
public final class ChannelGuardedLaunchAction implements ee.a_2 {

    public final oe.g0_2 scope;

    public final d1.e2_2 channelState;

    public final d1.e2_2 selectedIdState;

    public final Context context;

    public final d1.e2_2 statusState;

    public ChannelGuardedLaunchAction(oe.g0_2 scope, d1.e2_2 channelState, d1.e2_2 selectedIdState, Context context, d1.e2_2 statusState) {
        this.scope = scope;
        this.channelState = channelState;
        this.selectedIdState = selectedIdState;
        this.context = context;
        this.statusState = statusState;
    }

    @Override
    public final Object invoke() {
        // The channel check comes first. selectedIdState must hold a non-null Number, or the cast
        // throws.
        if (((ChannelItem) this.channelState.getValue()) != null && ((Number) this.selectedIdState.getValue()).intValue() != -1) {
            ToggleFavoriteEffect toggleFavoriteEffect = new ToggleFavoriteEffect(
                    this.context, this.channelState, this.statusState, this.selectedIdState, null);
            // Nothing is launched if either check fails, so the call has no effect.
            oe.e_2.c(this.scope, ve.b_2.n, null, toggleFavoriteEffect, 2);
        }
        return rd.s_2.a;
    }
}
