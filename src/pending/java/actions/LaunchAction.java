package actions;

import android.content.Context;

import d1.e2_2;

import oe.g0_2;

import rd.s_2;

public final class LaunchAction implements ee.a_2 {
    public final Context context;
    public final ee.a_2 action;
    public final e2_2 state;
    public final g0_2 scope;

    public LaunchAction(g0_2 coroutineScope, Context context, ee.a_2 action, e2_2 mutableState) {
        this.scope = coroutineScope;
        this.context = context;
        this.action = action;
        this.state = mutableState;
    }

    @Override
    public final Object invoke() {
        g0_2 coroutineScope = this.scope;
        Context context = this.context;
        ee.a_2 action = this.action;
        e2_2 mutableState = this.state;
        // Hands context, action and state to a new ConnectivityCheckContinuation on the captured
        // scope through oe.e_2.c. invoke itself always returns s_2.a.
        oe.e_2.c(coroutineScope, null, null, new ConnectivityCheckContinuation(context, action, mutableState, null), 3);
        return s_2.a;
    }
}
