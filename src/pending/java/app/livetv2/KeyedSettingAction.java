/*
 * Defers drawing the mini TV player for one key: invoke casts its first argument to q_2, requires
 * a non-null Integer second argument, and passes key with l3_2.h(1).
 */
package app.livetv2;

import d1.l3_2;
import d1.q_2;
import kotlin.jvm.functions.Function2;
import kotlin.Unit;

/**
 * Draws LiveTvPreviewPanel.MiniTvPlayer for key with the composer it receives.
 */
public final class KeyedSettingAction implements p_2 {
    public final String key;

    public KeyedSettingAction(String key, int changed) {
        this.key = key;
    }

    @Override
    public final Object invoke(Object composerArg, Object changedArg) {
        q_2 composer = (q_2) composerArg;
        ((Integer) changedArg).getClass();
        LiveTvPreviewPanel.MiniTvPlayer(key, composer, l3_2.h(1));
        return Unit.INSTANCE;
    }
}
