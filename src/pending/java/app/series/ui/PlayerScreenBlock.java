package app.series.ui;

import app.livetv.ListItemShape;

/**
 * Renders PlayerControls from 23 captured values in constructor order. No flags value is kept, so
 * the call uses a fixed constant.
 */
public final class PlayerScreenBlock implements ee.p_2 {
    public final String $url;
    public final boolean $autoPlay;
    public final boolean $muted;
    public final boolean $fullscreen;
    public final long $positionMs;
    public final long $durationMs;
    public final int $width;
    public final int $height;
    public final ee.l_2 $onSeek;
    public final float $volume;
    public final ee.l_2 $onVolume;
    public final ee.a_2 $onPlay;
    public final ee.a_2 $onPause;
    public final ee.l_2 $onStop;
    public final ee.a_2 $onBack;
    public final ee.a_2 $onNext;
    public final ee.a_2 $onPrevious;
    public final ee.a_2 $onLock;
    public final ee.a_2 $onUnlock;
    public final ListItemShape $streamInfo;
    public final ee.a_2 $onRetry;
    public final boolean $controlsVisible;
    public final ee.l_2 $onError;
    public PlayerScreenBlock(String url, boolean autoPlay, boolean muted, boolean fullscreen, long positionMs, long durationMs, int width, int height, ee.l_2 onSeek, float volume, ee.l_2 onVolume, ee.a_2 onPlay, ee.a_2 onPause, ee.l_2 onStop, ee.a_2 onBack, ee.a_2 onNext, ee.a_2 onPrevious, ee.a_2 onLock, ee.a_2 onUnlock, ListItemShape streamInfo, ee.a_2 onRetry, boolean controlsVisible, ee.l_2 onError, int flags) {
        this.$url = url;
        this.$autoPlay = autoPlay;
        this.$muted = muted;
        this.$fullscreen = fullscreen;
        this.$positionMs = positionMs;
        this.$durationMs = durationMs;
        this.$width = width;
        this.$height = height;
        this.$onSeek = onSeek;
        this.$volume = volume;
        this.$onVolume = onVolume;
        this.$onPlay = onPlay;
        this.$onPause = onPause;
        this.$onStop = onStop;
        this.$onBack = onBack;
        this.$onNext = onNext;
        this.$onPrevious = onPrevious;
        this.$onLock = onLock;
        this.$onUnlock = onUnlock;
        this.$streamInfo = streamInfo;
        this.$onRetry = onRetry;
        this.$controlsVisible = controlsVisible;
        this.$onError = onError;
    }
    @Override
    public Object invoke(Object obj, Object obj2) {
        ((Number) obj2).intValue();
        // 12582913 is 0xC00001: bits 22 and 23 plus the lowest bit, the same bit the other blocks
        // force with "| 1".
        int i = d1.l3_2.h(12582913);
        // Arguments are positional, and onPlay, onPause, onNext, onPrevious, onLock and onUnlock
        // all share one type. Any swap among them compiles silently.
        app.series.ui.PlayerScreen.PlayerControls(
                $url,
                $autoPlay,
                $muted,
                $fullscreen,
                $positionMs,
                $durationMs,
                $width,
                $height,
                $onSeek,
                $volume,
                $onVolume,
                $onPlay,
                $onPause,
                $onStop,
                $onBack,
                $onNext,
                $onPrevious,
                $onLock,
                $onUnlock,
                $streamInfo,
                $onRetry,
                $controlsVisible,
                $onError,
                (d1.q_2) obj,
                i
        );
        return rd.s_2.a;
    }
}
