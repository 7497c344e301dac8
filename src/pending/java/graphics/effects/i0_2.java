/*
 * Turns an m0_2 into a two-element list of h() and i() through sd.m_2.l. j0_2 reads such a list
 * back from the same positions.
 */
package graphics.effects;

public final class i0_2 implements kotlin.jvm.functions.Function2 {
    @Override
    public final Object invoke(Object o, Object o2) {
        o1.u_2 scope = (o1.u_2) o;
        Integer[] values = new Integer[2];
        m0_2 state = (m0_2) o2;
        values[0] = state.h();
        values[1] = state.i();
        return sd.m_2.l(values);
    }
}
