/*
 * Keeps four strings, two a_2 actions and a flag. On invoke it forwards them, in order, to
 * PlaylistSetupScreenKt.ConfirmDialog together with the cast composer. Neither the change argument
 * nor the last constructor int takes part.
 */
package app.playlist.ui;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;
import kotlin.Unit;

public final class ParamsForwardAction implements p_2 {
    public final String first;
    public final String second;
    public final String third;
    public final String fourth;
    public final a_2 onX;
    public final a_2 onY;
    public final boolean flag;

    public ParamsForwardAction(String first, String second, String third, String fourth, a_2 onX, a_2 onY, boolean flag, int unused) {
        this.first = first;
        this.second = second;
        this.third = third;
        this.fourth = fourth;
        this.onX = onX;
        this.onY = onY;
        this.flag = flag;
    }

    @Override
    public final Object invoke(Object composer, Object changed) {
        d1.q_2 composer1 = (d1.q_2) composer;
        // The constant passed to d1.l3_2.h is fixed and does not depend on any stored field.
        int flags = d1.l3_2.h(1769473);
        PlaylistSetupScreenKt.ConfirmDialog(first, second, third, fourth, onX, onY, flag, composer1, flags);
        return Unit.INSTANCE;
    }
}
