/*
 * Holds the arguments of ComponentsKt.TextButton and replays that call through the two-argument
 * p_2 interface when given a composer and an Integer. Only the change mask is altered: its lowest
 * bit is set and the result is passed through l3_2.h, while flags goes through as stored.
 */
package app.ui;

import d1.l3_2;
import d1.q_2;

import app.hash.d_2;

import kotlin.jvm.functions.Function2;

import r1.j;

import kotlin.Unit;

import graphics.effects.x0_2;

public final class ContentInvoker implements p_2 {
    public final String text;
    public final kotlin.jvm.functions.Function0 onClick;
    public final j modifier;
    public final d_2 textStyle;
    public final boolean enabled;
    public final boolean readOnly;
    public final x0_2 colors;
    public final boolean singleLine;
    public final int changed;
    public final int flags;

    public ContentInvoker(String text, kotlin.jvm.functions.Function0 onClick, j modifier, d_2 textStyle, boolean enabled, boolean readOnly, x0_2 colors, boolean singleLine, int changed, int flags) {
        this.text = text;
        this.onClick = onClick;
        this.modifier = modifier;
        this.textStyle = textStyle;
        this.enabled = enabled;
        this.readOnly = readOnly;
        this.colors = colors;
        this.singleLine = singleLine;
        this.changed = changed;
        this.flags = flags;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        int updatedChanged;
        // obj must be a q_2 and obj2 a non-null Integer. Otherwise the casts and the getClass call
        // throw ClassCastException or NullPointerException. obj2's value is not used.
        q_2 composer = (q_2) obj;
        ((Integer) obj2).getClass();
        updatedChanged = l3_2.h(this.changed | 1);
        ComponentsKt.TextButton(this.text, this.onClick, this.modifier, this.textStyle, this.enabled, this.readOnly, this.colors, this.singleLine, composer, updatedChanged, this.flags);
        return Unit.INSTANCE;
    }
}
