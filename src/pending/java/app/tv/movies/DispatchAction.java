/*
 * No-argument action whose behaviour is chosen by kind. Kind 0 clears three states. Any other kind
 * checks series selection and routes to one of two callbacks.
 */
package app.tv.movies;

import app.tv.series.SeriesTvUiState;
import androidx.compose.runtime.MutableState;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.Unit;

public final class DispatchAction implements Function0<kotlin.Unit> {
    public final /* synthetic */ int kind;
    public final /* synthetic */ Object stateA;
    public final /* synthetic */ Object stateB;
    public final /* synthetic */ Object stateC;

    public DispatchAction(Object obj, Object obj2, Object obj3, int i) {
        // The types expected for stateA, stateB and stateC depend on kind. Objects of other types
        // make invoke throw ClassCastException.
        this.kind = i;
        this.stateA = obj;
        this.stateB = obj2;
        this.stateC = obj3;
    }

    @Override // functions.Function0
    public kotlin.Unit invoke() {
        switch (this.kind) {
            // Sets the first state to false and the other two to null.
            case 0:
                ((MutableState) this.stateA).setValue(Boolean.FALSE);
                ((MutableState) this.stateB).setValue(null);
                ((MutableState) this.stateC).setValue(null);
                return Unit.INSTANCE;
            default:
                SeriesTvUiState seriesTvUiState = (SeriesTvUiState) this.stateA;
                Function1 function1 = (Function1) this.stateB;
                Function0 function0 = (Function0) this.stateC;
                // With a series selected, function1 is called with null; with none, function0 runs
                // instead. Exactly one callback fires per call.
                if (seriesTvUiState.selectedSeries != null) {
                    function1.invoke(null);
                    return Unit.INSTANCE;
                }
                function0.invoke();
                return Unit.INSTANCE;
        }
    }
}
