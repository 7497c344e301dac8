package app.home2;

import p2.y_2;

import v.d2_2;

import x1.b_2;

/**
 * kind 0 clears the error message; any other value returns an offset wrapped in b_2.
 */
public final class ResetSelectionAction implements kotlin.jvm.functions.Function0 {

    public ResetSelectionAction(Object target, int i) {
        this.kind = i;
        this.target = target;
    }
    @Override
    public final Object invoke() {
        int i = this.kind;
        switch (i) {
            case 0:
                ((HomeViewModel) this.target).errorMessage.setValue(null);
                return kotlin.Unit.INSTANCE;
             default:
                 y_2 value = (y_2) ((d2_2) this.target).L.getValue();
                 // With no value in L, a fixed constant is used instead of calling X(0L).
                 long offset = value != null ? value.X(0L) : 9205357640488583168L;
                 return new b_2(offset);
         }
    }

    private final int kind;
    private final Object target;
}
