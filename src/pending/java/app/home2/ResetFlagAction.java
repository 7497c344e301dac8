package app.home2;

import d1.e2_2;

import ee.l_2;

/**
 * kind 0 refreshes the playlist, 1 sets the flag false, and any other value calls the target
 * function with null.
 */
public final class ResetFlagAction implements ee.a_2 {

    public ResetFlagAction(Object target, int i) {
        this.kind = i;
        this.target = target;
    }

    @Override
    public final Object invoke() {
        switch (this.kind) {
            case 0:
                ((HomeViewModel) this.target).refreshPlaylist();
                return rd.s_2.a;
            case 1:
                ((e2_2) this.target).setValue(Boolean.FALSE);
                return rd.s_2.a;
             default:
                 l_2 function1 = (l_2) this.target;
                 function1.invoke(null);
                 return rd.s_2.a;
         }
    }

    private final Object target;

    private final int kind;
}
