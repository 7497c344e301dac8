/*
 * Wraps one call to MoviesTvScreenKt.MoviesTvScreen. It holds the ui state, a label, six l_2
 * callbacks and one a_2 action. On invoke it forwards them by position together with the q_2 first
 * argument and flags from l3_2.h(9).
 */
package app.tv.movies;

import d1.l3_2;
import d1.q_2;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import kotlin.Unit;

public final class PlayerOverlayComposable implements p_2 {
    public final MoviesTvUiState uiState;
    public final String label;
    public final l_2 firstCallback;
    public final l_2 secondCallback;
    public final l_2 thirdCallback;
    public final l_2 fourthCallback;
    public final l_2 fifthCallback;
    public final l_2 sixthCallback;
    public final a_2 onAction;

    public PlayerOverlayComposable(MoviesTvUiState uiState, String label, l_2 firstCallback, l_2 secondCallback, l_2 thirdCallback, l_2 fourthCallback, l_2 fifthCallback, l_2 sixthCallback, a_2 onAction, int changed) {
        this.uiState = uiState;
        this.label = label;
        this.firstCallback = firstCallback;
        this.secondCallback = secondCallback;
        this.thirdCallback = thirdCallback;
        this.fourthCallback = fourthCallback;
        this.fifthCallback = fifthCallback;
        this.sixthCallback = sixthCallback;
        this.onAction = onAction;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        q_2 composer = (q_2) obj;
        ((Number) obj2).intValue();
        int flags = l3_2.h(9);
        // The six callbacks share one type, so only their position tells them apart. Reordering
        // fields or constructor arguments compiles but routes each callback to a different
        // parameter of MoviesTvScreen.
        MoviesTvScreenKt.MoviesTvScreen(this.uiState, this.label, this.firstCallback, this.secondCallback, this.thirdCallback, this.fourthCallback, this.fifthCallback, this.sixthCallback, this.onAction, composer, flags);
        return Unit.INSTANCE;
    }
}
