/*
 * Two helpers that each build a holder, a d1.r2_2 from an int or a d1.e4_2 from a vd.g_2. Each
 * passes the holder to the composer's E method and then returns that same instance.
 */
package app.livetv;

public final class StateHolderFactory {
    public static d1.r2_2 newIntState(int value, d1.w_2 composer) {
        d1.r2_2 state = new d1.r2_2(value);
        composer.E(state);
        return state;
    }

    public static d1.e4_2 newRequestState(vd.g_2 context, d1.w_2 composer) {
        d1.e4_2 holder = new d1.e4_2(context);
        composer.E(holder);
        return holder;
    }
}
