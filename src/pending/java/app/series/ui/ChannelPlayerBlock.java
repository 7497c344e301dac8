/*
 * Calls PlayerScreen.VideoPlayer with twelve values captured at construction, then the first
 * invoke argument cast to d1.q_2, then a value that d1.l3_2.h derives from $flags. Every invoke
 * repeats the same call with the same captured values.
 */
package app.series.ui;

import app.livetv.ListItemShape;

public final class ChannelPlayerBlock implements kotlin.jvm.functions.Function2 {
    public final String $url;
    public final String $title;
    public final ListItemShape $streamInfo;
    public final int $width;
    public final int $height;
    public final long $positionMs;
    public final boolean $playing;
    public final ee.s_2 $playerState;
    public final kotlin.jvm.functions.Function2 $onError;
    public final kotlin.jvm.functions.Function1 $onProgress;
    public final kotlin.jvm.functions.Function1 $onFinished;
    public final kotlin.jvm.functions.Function0 $onRetry;
    public final int $flags;
    public ChannelPlayerBlock(String url, String title, ListItemShape streamInfo, int width, int height, long positionMs, boolean playing, ee.s_2 playerState, kotlin.jvm.functions.Function2 onError, kotlin.jvm.functions.Function1 onProgress, kotlin.jvm.functions.Function1 onFinished, kotlin.jvm.functions.Function0 onRetry, int flags) {
        this.$url = url;
        this.$title = title;
        this.$streamInfo = streamInfo;
        this.$width = width;
        this.$height = height;
        this.$positionMs = positionMs;
        this.$playing = playing;
        this.$playerState = playerState;
        this.$onError = onError;
        this.$onProgress = onProgress;
        this.$onFinished = onFinished;
        this.$onRetry = onRetry;
        this.$flags = flags;
    }
    @Override
    public Object invoke(Object obj, Object obj2) {
        ((Number) obj2).intValue();
        // The lowest bit of $flags is forced on before d1.l3_2.h sees it, e.g. 6 becomes 7 and 7
        // stays 7; the result is the final VideoPlayer argument.
        int i = d1.l3_2.h($flags | 1);
        // Arguments keep the constructor's order, with the invoke argument second to last; an
        // object that is not a d1.q_2 there fails with ClassCastException.
        app.series.ui.PlayerScreen.VideoPlayer(
                $url,
                $title,
                $streamInfo,
                $width,
                $height,
                $positionMs,
                $playing,
                $playerState,
                $onError,
                $onProgress,
                $onFinished,
                $onRetry,
                (d1.q_2) obj,
                i
        );
        return kotlin.Unit.INSTANCE;
    }
}
