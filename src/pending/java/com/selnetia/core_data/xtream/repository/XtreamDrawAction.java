/*
 * Bundles three one-argument callbacks chosen by kind. Kind 0 forwards an Integer and the stored
 * Function3 to XtreamRepository.syncSeriesProgress. Kind 1 draws a stored Drawable sized to the
 * draw scope. Any other kind writes a Boolean into a MutableState.
 */
package com.selnetia.core_data.xtream.repository;

import a2.e_2;

import android.graphics.drawable.Drawable;

import androidx.compose.runtime.MutableState;

import accounts.LoginTvScreenKt;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function3;

import kotlin.Unit;

import graphics.effects.s0_2;
import graphics.effects.y_2;

public final class XtreamDrawAction implements l_2 {
    public final int kind;
    public final Object target;

    @Override
    public final Object invoke(Object obj) {
        switch (this.kind) {
            case 0:
                return XtreamRepository.syncSeriesProgress((Function3) this.target, (Integer) obj);
            case 1:
                Drawable drawable = (Drawable) this.target;
                e_2 drawScope = (e_2) obj;
                s0_2 canvas = drawScope.W0().a();
                // The size is packed as two float bit patterns: width in the high word, height in the low word
                drawable.setBounds(0, 0, (int) Float.intBitsToFloat((int) (drawScope.r() >> 32)), (int) Float.intBitsToFloat((int) (drawScope.r() & 4294967295L)));
                // Bounds must be set first because a Drawable draws inside its bounds.
                drawable.draw(y_2.a(canvas));
                return Unit.INSTANCE;
            default:
                LoginTvScreenKt.setBooleanValue((androidx.compose.runtime.MutableState) this.target, (Boolean) obj);
                return Unit.INSTANCE;
        }
    }

    public XtreamDrawAction(Object obj, int i) {
        this.kind = i;
        this.target = obj;
    }
}
