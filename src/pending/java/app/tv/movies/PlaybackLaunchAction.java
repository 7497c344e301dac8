/*
 * Composable wrapper that calls MoviePlayerKt.IconButton with the stored e2.d_2 value, two
 * callbacks, the scope and a start position.
 */
package app.tv.movies;

import androidx.compose.runtime.Composer;
import d1.l3_2;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;
import kotlin.Unit;

public final class PlaybackLaunchAction implements Function2 {
    public final /* synthetic */ e2.d_2 playbackContext;
    public final /* synthetic */ int flags;
    public final /* synthetic */ Function0 onError;
    public final /* synthetic */ Function0 onStart;
    public final /* synthetic */ r1.j scope;
    public final /* synthetic */ long startPosition;

    public PlaybackLaunchAction(e2.d_2 channelItemState, Function0 function0, Function0 function02, r1.j coroutineScopeRef, long j, int i) {
        this.playbackContext = channelItemState;
        this.onStart = function0;
        this.onError = function02;
        this.scope = coroutineScopeRef;
        // startPosition is a long and is passed to IconButton unchanged.
        this.startPosition = j;
        this.flags = i;
    }

    @Override // functions.Function2
    public Object invoke(Object obj, Object obj2) {
        Composer composer = (Composer) obj;
        ((Integer) obj2).intValue();
        // OR-ing in 1 sets the lowest bit, so flags 6 becomes 7 and flags 7 stays 7. The result
        // goes through l3_2.h as IconButton's last int argument.
        int i = 1 | this.flags;
        MoviePlayerKt.IconButton(this.playbackContext, this.onStart, this.onError, this.scope, this.startPosition, composer, l3_2.h(i));
        return Unit.INSTANCE;
    }
}
