/*
 * Adapts MovieListScreenKt.MovieScreen to a two-argument callback. The first argument is cast to
 * q_2 and passed on with the stored MoviesUiState, seven callbacks and l3_2.h(9). The second
 * argument is unboxed and ignored.
 */
package app.movies;

import d1.l3_2;
import d1.q_2;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import kotlin.Unit;

public final class PlayerScreenCallback implements p_2 {
    public final a_2 type;
    public final MoviesUiState value;
    public final l_2 tip;
    public final l_2 error;
    public final l_2 onSearchQueryChange;
    public final l_2 onPlayChannel;
    public final a_2 onPlayStream;
    public final l_2 messageHandler;

    public PlayerScreenCallback(MoviesUiState moviesUiState, l_2 function1, l_2 function12, l_2 function13, l_2 function14, a_2 function0, a_2 function02, l_2 function15, int i) {
        this.value = moviesUiState;
        this.tip = function1;
        this.error = function12;
        this.onSearchQueryChange = function13;
        this.onPlayChannel = function14;
        this.onPlayStream = function0;
        this.type = function02;
        this.messageHandler = function15;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        q_2 composer = (q_2) obj;
        ((Integer) obj2).intValue();
        int h = l3_2.h(9);
        // The callbacks go out in constructor order: function1, function12, function13 and
        // function14, then function0, function02 and function15.
        MovieListScreenKt.MovieScreen(this.value, this.tip, this.error, this.onSearchQueryChange, this.onPlayChannel, this.onPlayStream, this.type, this.messageHandler, composer, h);
        return Unit.INSTANCE;
    }
}
