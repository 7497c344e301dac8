/*
 * No-argument callback that acts only when the captured show-controls flag is true; it then calls
 * the play/pause handler with the opposite of the captured playing flag.
 */
package app.movies;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

public final class ConditionalNegateAction implements Function0 {
    public final boolean $showControls;
    public final Function1 $onPlayPause;
    public final boolean $isPlaying;

    public ConditionalNegateAction(boolean $showControls, Function1 function1, boolean z) {
        this.$showControls = $showControls;
        this.$onPlayPause = function1;
        this.$isPlaying = z;
    }

    @Override
    public final Object invoke() {
        if (this.$showControls) {
            // XOR with true negates, so a captured true sends false and a captured false sends
            // true.
            this.$onPlayPause.invoke(Boolean.valueOf(this.$isPlaying ^ true));
        }
        return Unit.INSTANCE;
    }

}
