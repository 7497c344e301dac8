/*
 * Holds two a_2 actions, a number and six strings for
 * PlaylistRefreshScreen.RefreshPlaylistContent. On each invoke it casts the composer argument and
 * passes all of them through unchanged. The second invoke argument plays no part.
 */
package app.playlist.ui;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;
import kotlin.Unit;

public final class FieldsAction implements p_2 {
    public final a_2 actionA;
    public final a_2 actionB;
    public final int number;
    public final String textA;
    public final String textB;
    public final String textC;
    public final String textD;
    public final String textE;
    public final String textF;

    /**
     * The final int parameter is not stored, so it has no effect on what invoke passes on.
     */
    public FieldsAction(final a_2 function0, final a_2 function2, final int number, final String textA, final String textB, final String textC, final String textD, final String textE, final String textF, final int unused) {
        this.actionA = function0;
        this.actionB = function2;
        this.number = number;
        this.textA = textA;
        this.textB = textB;
        this.textC = textC;
        this.textD = textD;
        this.textE = textE;
        this.textF = textF;
    }

    @Override
    public final Object invoke(final Object composer, final Object changed) {
        d1.q_2 composer2 = (d1.q_2) composer;
        // The flags value is always d1.l3_2.h(1), independent of the stored fields and the change
        // argument.
        int flags = d1.l3_2.h(1);
        // The six strings share one type, so their order here must match RefreshPlaylistContent's
        // parameters; a swap would still compile.
        PlaylistRefreshScreen.RefreshPlaylistContent(actionA, actionB, number, textA, textB, textC, textD, textE, textF, composer2, flags);
        return Unit.INSTANCE;
    }
}
