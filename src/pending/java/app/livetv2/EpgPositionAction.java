/*
 * Defers drawing a TV icon button: the constructor captures an EPG source, two callbacks, a view
 * model, a position in milliseconds and an index, and invoke forwards them to
 * LiveTvPlayerTvScreenKt.TvIconButton with the composer it receives.
 */
package app.livetv2;

import d1.l3_2;
import d1.q_2;
import app.hash.d_2;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;
import r1.j;
import kotlin.Unit;

/**
 * Draws TvIconButton from the captured fields.
 */
public final class EpgPositionAction implements p_2 {
    public final d_2 epgSource;
    public final a_2 onSelect;
    public final a_2 onClose;
    public final j playerViewModel;
    /**
     * positionMs stays a long all the way to TvIconButton; nothing narrows it to int.
     */
    public final long positionMs;
    public final int index;

    public EpgPositionAction(d_2 epgSource, a_2 onSelect, a_2 onClose, j playerViewModel, long positionMs, int changed, int index) {
        this.epgSource = epgSource;
        this.onSelect = onSelect;
        this.onClose = onClose;
        this.playerViewModel = playerViewModel;
        this.positionMs = positionMs;
        this.index = index;
    }

    @Override
    public final Object invoke(Object composerArg, Object changedArg) {
        // A composerArg that is not a q_2 throws ClassCastException here, so nothing is drawn.
        q_2 composer = (q_2) composerArg;
        ((Integer) changedArg).getClass();
        // index goes last, after the composer and the l3_2.h(49) value, not in its constructor
        // position.
        LiveTvPlayerTvScreenKt.TvIconButton(epgSource, onSelect, onClose, playerViewModel, positionMs, composer, l3_2.h(49), index);
        return Unit.INSTANCE;
    }
}
