/*
 * Shows or hides the retry control on each call, but does nothing at all when the captured VLC
 * flag is true. If the player state is ERROR and errorCount.l() is 3 or more, the control is
 * forced hidden instead of switched. Each call that gets past the first check then passes
 * retryCount.l() + 1 to retryCount.i.
 */
package app.series.ui;

import app.livetv2.PlaybackState;

public final class RetryToggleAction implements kotlin.jvm.functions.Function0 {
    public final boolean $isVlcAvailable;
    public final androidx.compose.runtime.MutableState $playerStateHolder$delegate;
    public final d1.c2_2 $errorCount;
    public final androidx.compose.runtime.MutableState $showRetryControl;
    public final d1.c2_2 $retryCount;

    public RetryToggleAction(boolean isVlcAvailable, androidx.compose.runtime.MutableState playerStateHolder, d1.c2_2 errorCount, androidx.compose.runtime.MutableState showRetryControl, d1.c2_2 retryCount) {
        this.$isVlcAvailable = isVlcAvailable;
        this.$playerStateHolder$delegate = playerStateHolder;
        this.$errorCount = errorCount;
        this.$showRetryControl = showRetryControl;
        this.$retryCount = retryCount;
    }

    @Override
    public final Object invoke() {
        Object unit = kotlin.Unit.INSTANCE;
        // Returns before touching any state, so retryCount is left alone as well.
        if (this.$isVlcAvailable) {
            return unit;
        }
        Object playerStateHolder$delegate = this.$playerStateHolder$delegate.getValue();
        PlaybackState aerror = PlaybackState.ERROR;
        // Both parts must hold to force the control hidden; in any other case its current value is
        // flipped.
        if (playerStateHolder$delegate == aerror && this.$errorCount.l() >= 3) {
            this.$showRetryControl.setValue(Boolean.FALSE);
        } else {
            this.$showRetryControl.setValue(Boolean.valueOf(!((Boolean) this.$showRetryControl.getValue()).booleanValue()));
        }
        this.$retryCount.i(this.$retryCount.l() + 1);
        return unit;
    }
}
