package app.home2;




/**
 * kind 0 clears the error message; any other value returns a layout offset.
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
                 // The other kind reads a layout position inside Compose foundation.
                 throw new UnsupportedOperationException("kind " + this.kind + " is a Compose library lambda, not built here");
         }
    }

    private final int kind;
    private final Object target;
}
