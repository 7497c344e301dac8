/*
 * Holds every argument of one c_2.a call except the composer, and replays that call each time it
 * is invoked as a Function2, returning Unit.
 */
package graphics.effects;

import b0.v1_2;

import d1.l3_2;

import v.w2_2;

public final class b_2 implements kotlin.jvm.functions.Function2 {
    public final r1.j l;
    public final m0_2 m;
    public final v1_2 n;
    public final b0.c_2.l_2 o;
    public final r1.d_2.b_2 p;
    public final x.o0_2 q;
    public final boolean r;
    public final w2_2 s;
    public final kotlin.jvm.functions.Function1 t;
    public final int u;
    public final int v;

    /**
     * Parameters come in the same order that c_2.a takes them, with the composer inserted after m
     * when invoke runs.
     */
    public b_2(int u, int v, b0.c_2.l_2 o, v1_2 n, m0_2 m, kotlin.jvm.functions.Function1 t, r1.d_2.b_2 p, r1.j l, w2_2 s, x.o0_2 q,
            boolean r) {
        this.l = l;
        this.m = m;
        this.n = n;
        this.o = o;
        this.p = p;
        this.q = q;
        this.r = r;
        this.s = s;
        this.t = t;
        this.u = u;
        this.v = v;
    }

    @Override
    public final Object invoke(Object arg, Object changed) {
        // The changed Integer is only unboxed, so a null throws. For example, u 4 reaches l3_2.h
        // as 5.
        d1.q_2 composer = (d1.q_2) arg;
        ((Integer) changed).getClass();
        // u gets its lowest bit set before l3_2.h. v is passed as it is.
        c_2.a(l3_2.h(u | 1), v, this.o, n, m, composer, t, p, l, s, q, r);
        return kotlin.Unit.INSTANCE;
    }
}
